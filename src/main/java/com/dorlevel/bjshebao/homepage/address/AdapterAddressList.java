package com.dorlevel.bjshebao.homepage.address;

import android.content.Context;

import com.dorlevel.utils.TextListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 经办网点列表：网点名称和地址
 */
public class AdapterAddressList extends TextListAdapter<AddressPojo> {
	public List<AddressPojo> list = new ArrayList<AddressPojo>();

	public AdapterAddressList(Context context) {
		super(context);
	}

	@Override
	protected List<AddressPojo> items() {
		return list;
	}

	@Override
	protected String getText(AddressPojo item) {
		return item.getMapAddressoffice();
	}

	@Override
	protected String getInfo(AddressPojo item) {
		return item.getMapAddressname();
	}
}
