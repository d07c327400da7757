/*
 * Wraps a list of Notification items in a nested holder, so the list can travel as one object and
 * be read back as the same reference.
 */
package com.ralvotra.android.eventbus;

import com.ralvotra.android.rest.Response.FollowingModel.Notification;

import java.util.List;

public class NotificationEvent {

    public static class PostedNotificationModel {
        List<Notification> dataModels;

        public PostedNotificationModel(List<Notification> dataModel) {
            this.dataModels = dataModel;
        }

        public List<Notification> getNotificationModel() {
            return dataModels;
        }
    }
}
