/*
 * Encodes commands for the watch into byte frames and decodes its replies. getSendData wraps one
 * command type and one data byte in a fixed ten-byte frame, and getTlvSendData builds a
 * type-length-value frame from hex strings. splitReceiveData checks a received frame against its
 * length byte and strips that byte, leaving the type byte and payload. getValueByHex and
 * parseActiveResult then read values from such arrays, the latter by fixed hex offsets that skip
 * the leading type byte. All methods are static and keep no state.
 */
package com.study.wearlink;

import android.util.Log;

import com.misanix.common.log.LogUtils;
import com.study.wearlink.model.result.ActiveResultBean;
import com.study.wearlink.util.ByteUtil;

/**
 * TLV协议解析工具（编解码）
 */
public class HiWearParams {
    //发送给手表的控制指令

    /***********连接开关–type为01**************/
    public static final byte TYPE_LINK_SWITCH = 0x01;//连接开关
    /**
     * Data byte for on/off commands, e.g. getSendData(TYPE_ACTIVE_SMART, OPEN) gives 00 00 00 03
     * 01 01 A1 02 01 01.
     */
    public static final byte OPEN = 1;//开
    public static final byte CLOSE = 0;//关

    /***********测试返回错误码–type为02**************/
    public static final byte TYPE_TEST_ERROR_CODE = 0x02;//错误码

    /***********测量周期–type为03**************/
    public static final byte TYPE_PERIOD_SWITCH = 0x03;//测量周期开关

    /***********其他一些功能**************/
    public static final byte TYPE_CLEAR_FILE = 0x04;//清除手表文件
    public static final byte TYPE_SYNC_PROFILE = 0x11;//同步用户配置文件
    public static final byte TYPE_START_COLLECT = (byte) 0xA2;//启动采集
    public static final byte TYPE_RETURN_ERROR_CODE = (byte) 0x7F;//请求错误码
    public static final byte TYPE_ACTIVE_SMART = (byte) 0xA1;//请求激活智慧肺
    public static final byte TYPE_SMART_ACTIVE_RESULT = (byte) 0x8F;//请求智慧肺激活结果
    public static final byte TYPE_USER_INFO = (byte) 0x8E;//年龄性别身高
    public static final byte TYPE_GET_SMART_VERSION = (byte) 0x9A;//智慧肺版本号
    public static final byte TYPE_SMART_TICK_DEBUG = (byte) 0x9E;//智慧肺Tick debug等

    /**
     * HEAD and LENGTH are written as bytes into outgoing frames and also serve as indices in
     * splitReceiveData: index 0 holds the type byte and index 1 the length byte.
     */
    private static final byte HEAD = 0;// 消息头
    private static final byte LENGTH = 1;//长度
    private static final byte FEAT_ID = 3;//同步数据
    private static final byte FLAG01 = 1;
    private static final byte FLAG02 = 2;


    /**
     * Always returns ten bytes: three HEAD zeros, FEAT_ID, two FLAG01, the type, FLAG02, LENGTH
     * (one data byte) and the data byte. The hex prefixes matched in
     * BaseHiWearManager.sendActiveAndCommand are the first eight of these bytes.
     */
    public static byte[] getSendData(byte type, byte data) {
        return new byte[]{
                HEAD, HEAD, HEAD, FEAT_ID,
                FLAG01, FLAG01,
                type,//指令类型
                FLAG02, LENGTH,
                data //数据
        };
    }

    /**
     * Tlv编码，长度为所有value拼接后的字节数
     */
    public static byte[] getTlvSendData(int type,String... value) {
        // No values gives an empty array, not a frame with length zero.
        if (value.length ==0){
            return new byte[0];
        }
        StringBuilder data= new StringBuilder();
        for (String s : value) {
            data.append(s);
        }
        // Length counts bytes at two hex characters each; for values "0A" and "1B2C" the data is
        // "0A1B2C", six characters, so length is 3. An odd character count rounds down.
        int length = data.length() / 2;
        // Type and length are prefixed as hex text so the whole frame converts to bytes in one
        // step.
        String command =ByteUtil.byte2HexStr(type)+ByteUtil.byte2HexStr(length)+data;
        return ByteUtil.hexStr2Bytes(command);
    }

    //-------------------------------------接收手表回发的数据---------------------------------------


    private static final int dataLength = 10;// data的长度

    /**
     * 拆分消息
     *
     * @return 第一个字节加上长度字节之后的数据；格式不符时返回null
     */
    public static byte[] splitReceiveData(byte[] receiveData) {
        //判空
        if (receiveData == null || (HEAD + LENGTH) >= receiveData.length) {
            // Arrays of zero or one byte have no room for a length byte.
            return null;
        }
        // The length byte is read unsigned, so the payload is 0 to 255 bytes.
        int value = receiveData[LENGTH & 0xFF] & 0xFF;
        byte[] dataType = new byte[value + 1];
        //实际长度与长度字节不符
        if (receiveData.length != value + HEAD + LENGTH + 1) {
            // Reached when the size isn't type byte + length byte + payload; e.g. {8F, 02, AA, BB}
            // has 4 = 2 + 2 bytes and passes, giving {8F, AA, BB}, while one byte more or less
            // returns null.
            return null;
        }
        // The type byte goes first, then the payload from index 2 fills slots 1 onward, dropping
        // the length byte.
        dataType[0] = receiveData[HEAD & 0xFF];
        System.arraycopy(receiveData, HEAD + LENGTH + LENGTH, dataType, LENGTH, value);
        return dataType;
    }

    /**
     * 解析数据值
     */
    public static int getValueByHex(byte[] hexValueStr) {
        //根据协议获取到数组到字节
        byte[] dataArray = new byte[hexValueStr.length - 1];
        //具体的数据值部分
        System.arraycopy(hexValueStr, 1, dataArray, 0, hexValueStr.length - 1);
        //计算出具体的值
        return ByteUtil.formatHex2Int(dataArray);
    }


    /**
     * Reads the frame as hex text at two characters per byte: byte 0 is skipped, byte 1 is expand,
     * then errorCode (2 bytes), timestamp (8), risk level (2), shown risk level (2), temperature
     * (4) and respiration rate (4), ending at byte 24.
     */
    public static ActiveResultBean parseActiveResult(byte[] data){
        // Only null or empty input returns null; any other input, even one too short to parse,
        // returns a bean.
        if (data ==null || data.length==0){
            return null;
        }
        String result = ByteUtil.bytes2HexStr(data);
        ActiveResultBean bean = new ActiveResultBean();
        // A frame too short for these offsets makes substring throw; the exception is logged below
        // and the bean is still returned.
        try {
            //expand（2） errorCode（4） time（16） respRiskLevel（4） showRespRiskLevel（4） temp（8） resp（8） 之后为fusion
            int expand = ByteUtil.hexStr2Int(result.substring(2, 4));
            String errorCode = result.substring(4, 8);
            String timestamp = result.substring(8, 24);
            String respRiskLevel = result.substring(24, 28);
            String showRespRiskLevel = result.substring(28, 32);
            String temperature = result.substring(32, 40);
            String respRate = result.substring(40, 48);
            String adviceNumber="";
            String fusionInfectProb="";
            String fusionURTIProb="";
            String fusionPenuProb="";
            String fusionDecisionThreshold ="";
            // When expand is 26, everything from byte 24 is adviceNumber and the fusion strings
            // stay empty; any other value reads adviceNumber as bytes 24 to 27, the three
            // probabilities as the next three 4-byte fields and the threshold from byte 40 to the
            // end.
            if (expand== 26){
                //剩余部分只有adviceNumber
                adviceNumber = result.substring(48);
            }else {
                //adviceNumber 8,InfectProb 8,URTIProb 8,PenuProb 8,DecisionThreshold
                adviceNumber  = result.substring(48, 56);
                fusionInfectProb  = result.substring(56, 64);
                fusionURTIProb  = result.substring(64, 72);
                fusionPenuProb  = result.substring(72, 80);
                fusionDecisionThreshold  = result.substring(80);
            }

            //解析
            int errorCodeValue = ByteUtil.hexStr2Int(errorCode);
            long timestampValue= ByteUtil.hexStr2decimal(timestamp);
            int respRiskLevelValue = ByteUtil.hexStr2Int(respRiskLevel);
            int showRespRiskLevelValue = ByteUtil.hexStr2Int(showRespRiskLevel);
            float temperatureValue = ByteUtil.hexStr2Float(temperature);
            float respRateValue= ByteUtil.hexStr2Float(respRate);


            int adviceNumberValue = ByteUtil.hexStr2Int(adviceNumber);
            float fusionInfectProbValue = ByteUtil.hexStr2Float(fusionInfectProb);
            float fusionURTIProbValue = ByteUtil.hexStr2Float(fusionURTIProb);
            float fusionPenuProbValue = ByteUtil.hexStr2Float(fusionPenuProb);
            float fusionDecisionThresholdValue = ByteUtil.hexStr2Float(fusionDecisionThreshold);


            // Setters run only after every field has parsed, so a failure anywhere above leaves
            // the bean with all default values.
            bean.setErrorCode(errorCodeValue);
            bean.setTimestamp(timestampValue);
            bean.setRespRiskLevel(respRiskLevelValue);
            bean.setShowRespRiskLevel(showRespRiskLevelValue);
            bean.setTemperature(temperatureValue);
            bean.setRespRate(respRateValue);
            bean.setAdviceNumber(adviceNumberValue);
            bean.setFusionInfectProb(fusionInfectProbValue);
            bean.setFusionURTIProb(fusionURTIProbValue);
            bean.setFusionPenuProb(fusionPenuProbValue);
            bean.setFusionDecisionThreshold(fusionDecisionThresholdValue);

        }catch (Exception e){
            LogUtils.e("parseActiveResult", Log.getStackTraceString(e));
        }
        return bean;
    }
}
