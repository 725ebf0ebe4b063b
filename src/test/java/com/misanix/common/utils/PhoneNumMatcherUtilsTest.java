/*
 * Checks the phone and mail validators: an 11-digit number starting 139 passes, while one starting
 * 129 or one digit short fails. A cellphone number with a space and a hyphen passes and null is
 * rejected. An address with nothing after the @ fails.
 */
package com.misanix.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumMatcherUtilsTest {

    @Test
    public void phoneNumbersAndMailAddresses() {
        assertTrue(PhoneNumMatcherUtils.isChinaPhoneLegal("13912345678"));
        assertFalse(PhoneNumMatcherUtils.isChinaPhoneLegal("12912345678"));
        assertFalse(PhoneNumMatcherUtils.isChinaPhoneLegal("1391234567"));
        assertTrue(PhoneNumMatcherUtils.isCellphone("139 1234-5678"));
        assertFalse(PhoneNumMatcherUtils.isCellphone(null));
        assertTrue(PhoneNumMatcherUtils.isEmail("someone@example.org"));
        assertFalse(PhoneNumMatcherUtils.isEmail("someone@"));
    }
}
