package com.dorlevel.bjshebao.mine.pojo;

import java.util.List;

public class InteractionListPojo {
	public List<String> keys;
	public String title;
	public String answer;
	
	public InteractionListPojo() {
		
	}
	
	public  InteractionListPojo(List<String> keys,String title) {
		this.keys = keys;
		this.title = title;
	}


}
