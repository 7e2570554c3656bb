package com.evtetec.pelretia.tangram.util.gson

/**
 * Fields marked with it are left out when Tangram's Gson reads or writes JSON.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class Ignore
