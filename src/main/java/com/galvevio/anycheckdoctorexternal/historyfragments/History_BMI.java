package com.galvevio.anycheckdoctorexternal.historyfragments;
// SKELETON: to be replaced
public class History_BMI extends com.galvevio.anycheckdoctorexternal.base.FragmentBase {
}
