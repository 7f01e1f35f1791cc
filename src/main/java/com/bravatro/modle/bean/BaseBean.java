/*
 * Base type for the reply beans BaseModle parses. It carries both status pairs the request methods
 * read, errorcode with message and returnCode with returnMsg, plus ControlCode tags for labelling
 * a result.
 */
package com.bravatro.modle.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    /**
     * Defaults to 0; BaseModle's doRequest2 fallback sets it to 1 and doRequest3's fallback sets
     * it to 0.
     */
    public int errorcode;
    public String message;
    /**
     * Two separate ControlCode fields exist, this one and controlCode below; setting one leaves
     * the other null.
     */
    public ControlCode mControlCode;
    public String returnMsg;
    public int returnCode;

    public ControlCode controlCode;

    /**
     * Java serializes enum constants by name, so renaming a constant breaks reading back a
     * serialized bean that holds it.
     */
    public static enum ControlCode {

        LoginControl,
        HomeInfoControl,
        GetYeanControl,
        TheYearControl,
        FuWuDanWeiControl,
        SetPassControl,
        GetGongSiControl,
        GetMouthControl,
        GetKeJianControl,
        GetBenYeKeJianControl,
        UpdateValidReasonControl,
        WangJiMiMaControl,
        TongZhiControl,
        GenXinTongZhiControl,
        UpLoaderPhoteControl,
        AppUpDataControl,
        BreakpointControl,
        InPutBreakPointControl,
        UpDataBreakTimeControl, JianGuanControl, GetZheXianControl, PhoneInfoControl, AppFunctionControl, JianGuanControl1,
        EnterpriseControl, PeopleControl, DataFragmentControl, DataActivityControl, UpDataPhoteControl, SearchControl,
        SearchFragmentControl, PictureImageControl,SavePdfControl,PhotosizeControl,FinishPeopleControl,
        FinishEnterpriseControl,ThisMouthEnterpsControl,TheMouthEnterpriseCOntrol,SumThePeopleControl,StudyFinishControl,
        SearEnterpriseControl,VieoRecordControl, JianGuanHomeControl, AddressPortControl, StduyFinishControl, NoteControl,NotesControl, IsPayControl, CostControl,
        GetIsStudyFinishControl, NotesControl11, NotReadCountControl, AddNoticeStatus, LoginCompanyControl, CompanyLoginControl


    }

}
