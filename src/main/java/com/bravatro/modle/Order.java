/*
 * Orders course entries by the numeric value of their CurrTime strings, for use with standard
 * sorting.
 */
package com.bravatro.modle;

import com.bravatro.modle.bean.GetKeJianBean;

import java.util.Comparator;

// 按 CurrTime 的整数部分升序排列，无法解析时视为相等
public class Order implements Comparator<GetKeJianBean.ReturnDateBean> {
    @Override
    public int compare(GetKeJianBean.ReturnDateBean o1, GetKeJianBean.ReturnDateBean o2) {
        try {
            // Each value is truncated before subtracting: "12.9" against "3.2" gives 12 - 3 = 9. A
            // null or non-numeric CurrTime throws and lands in the catch.
            return (int) Double.valueOf(o1.CurrTime).doubleValue() - (int) Double.valueOf(o2.CurrTime).doubleValue();
        } catch (Exception e) {
            return 0;
        }

    }
}
