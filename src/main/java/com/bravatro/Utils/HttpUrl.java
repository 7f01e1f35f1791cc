/*
 * Holds the server endpoint paths and base addresses used by the app's HTTP requests. A
 * synchronized lazy singleton carries the runtime state: the VidoPort, ImgePort and PORT strings.
 * Most endpoint fields are bare paths starting with "/" that callers join to a host. WangjiMiMA
 * and getAddressPort already include BaseURL, while AppUpData, PhoneInfo and AppFunction include
 * AppCommon. IP and AppCommon can be overridden through the JVM system properties bravatro.ip and
 * bravatro.appcommon, which are read once when the class loads. Several names share one path; for
 * example, JianGuanList1, DataUrl, theMouthEnterpriseURL and SumThePeopleURL all point to
 * GetCompanyProgress.
 */
package com.bravatro.Utils;

import android.content.Context;

public class HttpUrl {

    private static HttpUrl instance;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized HttpUrl getInstance() {
        if (instance == null) {
            instance = new HttpUrl();

        }
        return instance;
    }

    public String getVidoPort() {
        return VidoPort;
    }

    public void setVidoPort(String vidoPort) {
//         图片和视频 URL 动态加载
        VidoPort = vidoPort;
    }

    public String getImgePort() {
        return ImgePort;
    }

    public void setImgePort(String imgePort) {
//         图片和视频 URL 动态加载
        ImgePort = imgePort;
    }

    /**
     * Static fields are set when the class loads, before any instance exists, so the instance
     * fields built from IP, BasePort and AppCommon below see these values. Changing IP later
     * leaves strings already built on the instance unchanged.
     */
    public static String IP = System.getProperty("bravatro.ip", "http://203.0.113.10");//服务器URL
    public static String BasePort = ":11812";//服务器端口
    public static String AppCommon = System.getProperty("bravatro.appcommon", "http://203.0.113.20:8080");
    public String VidoPort = "";
    public String ImgePort = "";
    /**
     * Empty by default; the URL initializer below reads it through getPORT, so at construction URL
     * equals IP alone.
     */
    public String PORT = "";
//      地址
    public String URL = IP + getPORT();
//    带基础端口的地址
    public String BaseURL = IP + BasePort;
    private Context mContext;
    public String HTTP_REQUEST_FAIL_INFO = "网络异常,请稍后重试!";
    //    登录
    public String LogIn = "/UserInfoService.asmx/StuLoginById?";
    /**
     * Paths differ in whether they end with '?'. This one and several below do not, so anything
     * appended to them is used exactly as given.
     */
    public String LogInCompany = "/UserInfoService.asmx/LoginByUserID";
    //    首页信息数据
    public String HomeInfo = "/GetDataService.asmx/IndexInfo?";
    //    拉取年度计划
    public String NianFenJiHua = "/GetDataService.asmx/GetStudyPlan?";
    //    拉取年度列表
    public String StudyYear = "/GetDataService.asmx/GetStudyYearList?";
    public String FuWuDanwei = "/GetDataService.asmx/SetTransferCompany?";
    //    密码修改
    public String setPass = "/GetDataService.asmx/UpdateUserPassword?";
    //    公司列表
    public String GetGongsiLieBiao = "/GetDataService.asmx/GetCompanyList?";
    //    课件单位
    public String GetKeJian = "/GetDataService.asmx/GetStudyPlanToCourseware?";
    //    月份列表
    public String GetMouth = "/GetDataService.asmx/GetStudyMonthList?";
    //    当月所要学习课件
    public String GetDangYuKeJian = "/GetDataService.asmx/GetStudyMonthToCourseware?";
    //    上传学时
    public String ShangChuanXueShi = "/GetDataService.asmx/SetStudyPlanVideoPlay?";
    //    忘记密码
    public String WangjiMiMA = BaseURL + "/GetDataService.asmx/IsCertificateNo?";
    //    通知消息
    public String TongZhi = "/NoticesService.asmx/getNotices?";
    //    修改通知状态
    public String GenXinTongZhi = "/GetDataService.asmx/SetNewsClickNum?";
    //    上传照片URL
    public String UpLoadPhote = "/GetDataService.asmx/UploadJPG?";
    //    上传PDr时间接口
    public String SavePdrUrl = "/GetDataService.asmx/savePDFStudyTime?";
    //    APP跟新
    public String AppUpData = AppCommon + "/appCommon/apk/updateApk.do?";
    //    获取当前断点时间
    public String GetVidoTime = "/GetDataService.asmx/GetVideoTimer?";
    //    第一次播放视频立刻上传开始播放视频时间
    public String InPutBreakPoint = "/GetDataService.asmx/SetVideoTimer?";
    //    更新断点
    public String UpDataBreatPoint = "/GetDataService.asmx/UpdateVideoTimer?";
    //    获取拍照时间
    public String GetPhotoTiem = "/GetDataService.asmx/GetPotoTime?";
    //    获取断电插入时间
    public String GetVideoSetTime = "/GetDataService.asmx/GetVideoSetTime";
    //    单位监管进度首页接口
    public String JianGuanList1 = "/GetDataService.asmx/GetCompanyProgress?";
    //    企业学时接口
    public String EnterpriseUrl = "/GetDataService.asmx/GetStuLearHoursRatio?";
    //    人员学习进度接口
    public String PeopleUrl = "/GetDataService.asmx/GetStuVideoLearList?";
    //    企业学习仪表接口
    public String DataUrl = "/GetDataService.asmx/GetCompanyProgress?";
    //    总接口
    public String ZheXianList = "/GetDataService.asmx/GetHomeDataByCompany?";
    //    APP 安装统计接口
    public String PhoneInfo = AppCommon + "/appCommon/apk/installApk.do";
    //    APP 功能统计
    public String AppFunction = AppCommon + "/appCommon/apk/functionVisit.do";
    //    监督端上传图片接口
    public String UpDataPhoto = "/GetDataService.asmx/UploadStudentimg?";
    //    搜素人员界面
    public String SearchUrl = "/GetDataService.asmx/SearchStuBaseInfo";
    //    监督端查询企业
    public String SearchEnterpriseUrl = "/GetDataService.asmx/searchCompanyByName";
    //    监督端总查询接口
    public String SearchFragmentUrL = "/GetDataService.asmx/getAllBaseData";
    //    监督端图片详情接口
    public String PictureDetailsUrl = "/GetDataService.asmx/GetVideoImageList";
    //    获取最新上传照片
    public String PhotoSizeUrl = "/GetDataService.asmx/GetImgPhotoSize";
    //    完成学习人员接口
    public String FinishPeopleUrl = "/GetDataService.asmx/getFinishStuInfo";
    //    完成学习公司接口
    public String FinishEnterpriseUrl = "/GetDataService.asmx/getFinishCompanyList";
    //    本月进度企业接口(通过公司id获取公司信息)
    public String SumThisEnterpriseURL = "/GetDataService.asmx/GetCompanyList";
    //    月度企业学习数据(通过公司id获取企业学习数据)
    public String theMouthEnterpriseURL = "/GetDataService.asmx/GetCompanyProgress";
    //    累积学习公司接口
    public String SumThePeopleURL = "/GetDataService.asmx/GetCompanyProgress";
    //    学习完成统计数据接口
    public String StudyFinishURl = "/GetDataService.asmx/getStudyFinishTotalInfo";
    //    保存播放笔记时时接口
    public String VideoRecordURL = "/GetDataService.asmx/SaveVideoPlayNotesDetail";
    //    监督端首页数据
    public String JianGuanHomeData = "/GetDataService.asmx/getAllBaseDataHistory";
    //    获取响应的 端口 地址、 第一次 登陆
    public String getAddressPort = BaseURL + "/GetDataService.asmx/LoginGetPortNumberCity?";
    //    学习计划是否完成
    public String StudyFinishURL = "/GetDataService.asmx/IsStudyPlanFinish";
    //    判断是否有年审接口
    public String IsPay = "/GetDataService.asmx/getDeductionState";
    //    实时消息推送
    public String NotesURL = "/GetDataService.asmx/getPushMessage?";
    //    查看缴费情况详情接口
    public String CostDetailsURL = "/GetDataService.asmx/getPayActiveInfo";
    //    通知状态
    public String AddNoticeStatusURL = "/NoticesService.asmx/AddNoticeStatus?";
    //    获取是否结束培训别点击上传照片接口
    public String getIsStudyFinishURL = "/GetDataService.asmx/getIsStudyFinish";
    //    通知消息数量角标接口
    public String getIndexNotReadCount = "/NoticesService.asmx/getIndexNotReadCount?";



    /**
     * Returns the instance's port suffix; the URL field initializer calls it during construction,
     * while PORT is still empty.
     */
    public String getPORT() {
        return PORT;
    }

    /**
     * Changes only PORT; URL was computed at construction and keeps its old value.
     */
    public void setPORT(String PORT) {
        this.PORT = PORT;
    }
}
