/*
 * Inflates the sign-contract layout through DataBindingUtil with no parent and checks three
 * things: the generated Impl class comes back, its btnAgree field is the same view found by id in
 * the root, and DataBindingUtil.getBinding finds the same binding again from that root view.
 */
package com.demo.respiratoryhealthstudy.databinding;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.study.respiratory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    @Test
    public void aLayoutInflatesToItsBindingWithTheViewsOfItsIds() {
        ActivitySignContractBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.activity_sign_contract, null, false);
        assertTrue(binding instanceof ActivitySignContractBindingImpl);
        assertSame(binding.getRoot().findViewById(R.id.btnAgree), binding.btnAgree);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
    }
}
