package com.galvevio.anycheckdoctorexternal.historyfragments;
// SKELETON: to be replaced
public class History_Xindian12 extends com.galvevio.anycheckdoctorexternal.base.FragmentBase {
}
