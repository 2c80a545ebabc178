package com.dorlevel.bjshebao.homepage.notification;

import android.content.Context;

import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知公告列表：标题和发布时间
 */
public class NotificationAdapter extends TextListAdapter<NotificationPojo> {
	public List<NotificationPojo> list = new ArrayList<NotificationPojo>();

	public NotificationAdapter(Context context) {
		super(context);
	}

	@Override
	protected List<NotificationPojo> items() {
		return list;
	}

	@Override
	protected String getText(NotificationPojo item) {
		return item.getTitle();
	}

	@Override
	protected String getInfo(NotificationPojo item) {
		return item.getCreateDate();
	}
}
