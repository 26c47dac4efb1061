package com.quatevan.moviefx.creativephoto.bean;

/**
 * One entry of the apps list. Firebase hands the entries over as maps, so this is only a type.
 */
public class POJO {
}
