package com.galvevio.anycheckdoctorexternal.historyfragments;
// SKELETON: to be replaced
public class History_Xueya extends com.galvevio.anycheckdoctorexternal.base.FragmentBase {
}
