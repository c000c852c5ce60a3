/*
 * Holds a list of MvpProduct.
 */
package com.torrilix.bean;

import java.util.List;

public class MvpProductList {
	private List<MvpProduct> Product;
	public List<MvpProduct> getProduct() {
		return Product;
	}
	/**
	 * The field and the parameter differ only in case, so no this. is needed.
	 */
	public void setProduct(List<MvpProduct> product) {
		Product = product;
	}
	
}
