/*
 * Generic reply wrapper; data carries a payload of type T.
 */
package com.galvevio.anycheckdoctorexternal.beans;

/**
 * 服务器应答: {"result":true,"code":"","msg":"","data":...}
 */
public class AllResult<T> {

	public boolean result;

	public String code;

	public String msg;

	public T data;
}
