/*
 * Pins IdCardValidator.validate: a valid 18-character number comes back exactly as given, with a
 * lowercase or uppercase X check character, and each invalid input gets the message of the rule it
 * breaks. These cases cover an empty input, the wrong length, a letter in the wrong place, an
 * impossible date, a future date and a wrong check character.
 */
package com.nj.baijiayun.module_public.common.validation;

import static org.junit.Assert.assertEquals;

import com.nj.baijiayun.AppTestCase;

import org.junit.Test;

public class IdCardValidatorTest extends AppTestCase {
    @Test
    public void validNumbersComeBackAsGivenWithXInEitherCase() {
        assertEquals("11010519491231002X", IdCardValidator.validate("11010519491231002X"));
        assertEquals("11010519491231002x", IdCardValidator.validate("11010519491231002x"));
    }

    @Test
    public void eachBrokenRuleGivesItsMessage() {
        assertEquals("请输入身份证号", IdCardValidator.validate(""));
        assertEquals("身份证号应为17位数字加1位数字或X", IdCardValidator.validate("11010519491231002"));
        assertEquals("身份证号应为17位数字加1位数字或X", IdCardValidator.validate("1101051949123100X2"));
        // The birth-date digits here read 19900230, and February has no 30th.
        assertEquals("身份证号中的出生日期无效", IdCardValidator.validate("110105199002300011"));
        // The year 2999 parses as a real date but lies after today.
        assertEquals("身份证号中的出生日期晚于今天", IdCardValidator.validate("110105299901010011"));
        assertEquals("身份证号校验位不正确", IdCardValidator.validate("110105194912310021"));
    }
}
