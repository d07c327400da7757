package com.ralvotra.android.xmpp.room;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvotra.android.rest.Response.MediaModel;
import com.ralvotra.android.rest.model.UserDeviceInfoModel;
import com.ralvotra.android.xmpp.room.models.ChatMessage;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Room type converters for the chat database: the object-valued columns (device info, group
 * picture, message receipts) are stored as JSON text. Null and empty text read back as null, and
 * text that is not valid JSON for the type also reads back as null instead of failing the query.
 */
public class TypeConverterMy {

    private static final Gson gson = new Gson();

    private static final Type DEVICE_INFO_TYPE = new TypeToken<List<UserDeviceInfoModel>>() {
    }.getType();

    private static final Type RECEIPTS_TYPE = new TypeToken<List<ChatMessage.MessageReceipts>>() {
    }.getType();

    @TypeConverter
    public static List<UserDeviceInfoModel> storedStringToDeviceInfo(String value) {
        return fromJson(value, DEVICE_INFO_TYPE);
    }

    @TypeConverter
    public static String deviceInfoToStoredString(List<UserDeviceInfoModel> deviceInfo) {
        return deviceInfo == null ? null : gson.toJson(deviceInfo, DEVICE_INFO_TYPE);
    }

    @TypeConverter
    public static MediaModel storedStringToMediaModel(String value) {
        return fromJson(value, MediaModel.class);
    }

    @TypeConverter
    public static String mediaModelToStoredString(MediaModel mediaModel) {
        return mediaModel == null ? null : gson.toJson(mediaModel, MediaModel.class);
    }

    @TypeConverter
    public static List<ChatMessage.MessageReceipts> storedStringToReceipts(String value) {
        return fromJson(value, RECEIPTS_TYPE);
    }

    @TypeConverter
    public static String receiptsToStoredString(List<ChatMessage.MessageReceipts> receipts) {
        return receipts == null ? null : gson.toJson(receipts, RECEIPTS_TYPE);
    }

    private static <T> T fromJson(String value, Type type) {
        if (value == null || value.isEmpty())
            return null;
        try {
            return gson.fromJson(value, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
