/*
 * Binds PageResult to Tracelistbean, so a page of these records has a concrete type.
 */
package com.galvevio.anycheckdoctorexternal.beans;

public class TraceResult extends PageResult<Tracelistbean> {
}
