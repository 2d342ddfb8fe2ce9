package com.galvevio.anycheckdoctorexternal.fragments;
// SKELETON: to be replaced
public class AskDocFragment extends android.support.v4.app.Fragment {
}
