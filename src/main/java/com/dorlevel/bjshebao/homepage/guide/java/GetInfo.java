/*
 * Supplies the Info that guide fragments read when their views are built.
 */
package com.dorlevel.bjshebao.homepage.guide.java;

import com.dorlevel.bjshebao.homepage.guide.pojo.Info;

public interface GetInfo {
	public Info info();
}
