/*
 * Inherits all row binding from PeopleFragmentAdapter unchanged and adds only a constructor, so
 * any change to the parent's rows shows here too.
 */
package com.bravatro.adapter;

import android.content.Context;

import com.bravatro.modle.bean.PeopleFragmentBean;

import java.util.List;

/** 监管端查看某学员当月视频（PictureDetailedActivity），每行与 PeopleFragmentAdapter 相同 */
public class PictureDetailedActivityAdapter extends PeopleFragmentAdapter {

    public PictureDetailedActivityAdapter(Context context, List<PeopleFragmentBean.ReturnDateBean.VideoListBean> list) {
        super(context, list);
    }
}
