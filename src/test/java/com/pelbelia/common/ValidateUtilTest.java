/*
 * Pins down ValidateUtil's name and account checks through accepted and rejected examples,
 * including empty and null input.
 */
package com.pelbelia.common;

import com.pelbelia.common.utils.ValidateUtil;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ValidateUtilTest {

    @Test
    public void names() {
        assertTrue(ValidateUtil.isValidName("张三"));
        assertTrue(ValidateUtil.isValidName("阿依·古丽"));
        assertTrue(ValidateUtil.isValidName("Li Lei"));
        // A digit in a name, or Chinese mixed with Latin letters, fails even though each part
        // passes alone.
        assertFalse(ValidateUtil.isValidName("张3"));
        assertFalse(ValidateUtil.isValidName("张三Li"));
        assertFalse(ValidateUtil.isValidName(""));
        assertFalse(ValidateUtil.isValidName(null));
    }

    @Test
    public void accounts() {
        assertTrue(ValidateUtil.isValidAccount("13800000002"));
        assertTrue(ValidateUtil.isValidAccount("a.b@example.com"));
        // Ten digits, or eleven that start with 2, are rejected as phone numbers.
        assertFalse(ValidateUtil.isValidAccount("1380000000"));
        assertFalse(ValidateUtil.isValidAccount("23800000002"));
        assertFalse(ValidateUtil.isValidAccount("a@b"));
        assertFalse(ValidateUtil.isValidAccount(null));
    }
}
