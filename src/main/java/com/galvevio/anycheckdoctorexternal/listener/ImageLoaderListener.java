/*
 * Declares no methods; it serves only as a type that classes can implement.
 */
package com.galvevio.anycheckdoctorexternal.listener;

public interface ImageLoaderListener {
}
