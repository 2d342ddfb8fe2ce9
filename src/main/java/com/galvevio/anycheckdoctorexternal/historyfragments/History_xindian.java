package com.galvevio.anycheckdoctorexternal.historyfragments;
// SKELETON: to be replaced
public class History_xindian extends com.galvevio.anycheckdoctorexternal.base.FragmentBase {
}
