/*
 * Binds PageResult to Niaosuanlistbean and adds nothing else.
 */
package com.galvevio.anycheckdoctorexternal.beans;

public class NiaosuanResult extends PageResult<Niaosuanlistbean> {
}
