/*
 * Binds PageResult to Notifylistbean and adds nothing else.
 */
package com.galvevio.anycheckdoctorexternal.beans;

public class NotifyResult extends PageResult<Notifylistbean> {
}
