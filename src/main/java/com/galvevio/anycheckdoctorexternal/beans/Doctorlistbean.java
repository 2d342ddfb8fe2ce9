/*
 * Declares an empty class with no fields or methods.
 */
package com.galvevio.anycheckdoctorexternal.beans;

public class Doctorlistbean {
}
