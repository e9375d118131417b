/*
 * Carries the data sent to a mobile client after a successful login: the plain account, the issued
 * token, work-order template data and user details. Lombok's @Data generates the accessors,
 * equals, hashCode and toString. The Swagger annotations only describe the fields in the generated
 * API docs.
 */
package com.dalritra.mobileApp.provider.login.vo;

import com.dalritra.mobileApp.provider.workorder.vo.worktemplate.WorkOrderTemplateWrapper;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@ApiModel(value =  "登录成功返回的vo对象" )
@Data
public class LoginSuccessVo {
    /**
     * required=true only marks the field as required in the docs; nothing here rejects a null
     * account.
     */
    @ApiModelProperty(value = "非加密的用户账号",name = "account",required=true,example = "zhangsan",dataType = "string")
    private String account;

    /**
     * Held as an opaque string; this class does not check its format or expiry.
     */
    @ApiModelProperty(value = "生成的有效token",name = "token",required=true,example = "0382FE83235628A61607D0C34A121D1FA93633E37CE59142A2B088EAF54A331BE8603697A0D5438EF9805D82DDC74C3EA02BA22E3A0DF8E33A259536418BED185EC7A6E5DC9319C9FF",dataType = "string")
    private String token;

    /**
     * Typed as WorkOrderTemplateWrapper, so its serialized shape comes from that class; the
     * annotation only supplies documentation text and an example.
     */
    @ApiModelProperty(value = "工单模板信息",name = "workOrderTemplate",required=true,example = "<opDetail><baseInfo><isLegal>1</isLegal><userName>张三</userName><loginName>zhangsan</loginName><passWord>KqK6fIJR2y0yX2aA+QZt4g==</passWord><bpptokenId>b11ca4fc-6a5e-4295-9ae9-f69be246d2ec</bpptokenId><wftype>ITOM_GD_MALFUNCTION,故障管理流程;BOMC_BIANGENG,变更流程;BOMC_CPT,投诉流程 ;BOMC_NETSTRATEGY,网络策略管理</wftype><wfwebpath>eoms</wfwebpath></baseInfo><recordInfo><category type=\"workflow\"><ver type=\"BOMC_BIANGENG\" text=\"变更工单\" paramfield= paramvalue=>BOMC_BIANGENG_2017818_1505699368</ver><ver type=\"BOMC_CPT\" text=\"投诉工单\" paramfield= paramvalue=>BOMC_CPT_2017811_1505108538</ver><ver type=\"ITOM_GD_MALFUNCTION\" text=\"故障工单\" paramfield= paramvalue=>ITOM_GD_MALFUNCTION_2017811_1505116221</ver><ver type=\"BOMC_PROBLEM\" text=\"问题工单\" paramfield= paramvalue=>BOMC_PROBLEM_2018914_1536908811</ver><ver type=\"BOMC_NETSTRATEGY\" text=\"策略工单\" paramfield=\" paramvalue=>BOMC_NETSTRATEGY_2018712_1505699325</ver></category></recordInfo></opDetail>",dataType = "string")
    private WorkOrderTemplateWrapper workOrderTemplateWrapper;

    /**
     * UserInfo is used without an import, so it resolves to a type in this same package. The
     * reference attribute is a sample JSON body shown in the docs only.
     */
    @ApiModelProperty(value = "非加密的用户账号",name = "userInfo",required=true,dataType = "string",reference = "  {\n" +
            "                \"id\": \"16101652403009063\",\n" +
            "                \"account\": \"8m6hwlmPJtQ8824L8DZ6Ig%3D%3D\",\n" +
            "                \"name\": \"张三\",\n" +
            "                \"email\": \"zhangsan@mail.example\",\n" +
            "                \"telephone\": null,\n" +
            "                \"mobile\": \"13800000000\",\n" +
            "                \"dept\": \"研发部\",\n" +
            "                \"city\": null,\n" +
            "                \"version\": \"1.0.0\",\n" +
            "                \"forCeversion\": \"1.0.0\",\n" +
            "                \"detail\": \"1. 模块上线。\",\n" +
            "                \"plistUrl\": \"itms-services://?action=download-manifest&url=https://download.example/CQ_bomc_iOS_1.0.0.plist\",\n" +
            "                \"provinces\": \"BJ\",\n" +
            "                \"androidHash\": null,\n" +
            "                \"whetherFirstLogin\": false,\n" +
            "                \"whetherLeader\": null\n" +
            "            }\n")
    private UserInfo userInfo;

}
