/*
 * Declares an empty public class with no fields or methods.
 */
package com.galvevio.anycheckdoctorexternal.adpters;

public class DoctorListviewAdapter {
}
