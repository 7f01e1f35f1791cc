package com.bravatro.Utils;

import com.bravatro.modle.bean.JianGuanListBean1;

import java.util.ArrayList;
import java.util.List;

/**
 * Company list of the supervision side, kept for the company pickers of the other screens.
 */
public class SaveDataUtils {
    public static List<JianGuanListBean1.ReturnDateBean> list = new ArrayList<>();
}
