/*
 * Binds PageResult to Tichengfenlistbean, so a page of these records has a concrete type.
 */
package com.galvevio.anycheckdoctorexternal.beans;

public class TichengfenResult extends PageResult<Tichengfenlistbean> {
}
