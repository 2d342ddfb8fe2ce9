/*
 * Binds PageResult to tiwenlistbean, so a page of these records has a concrete type.
 */
package com.galvevio.anycheckdoctorexternal.beans;

public class TiwenResult extends PageResult<tiwenlistbean> {
}
