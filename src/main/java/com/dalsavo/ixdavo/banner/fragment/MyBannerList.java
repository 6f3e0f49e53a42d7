/*
 * Holds static lists of grid adapters, one list for each banner fragment class. Fragments add to
 * them in onCreateView so that code elsewhere can refresh every page of a category at once. Being
 * static, the entries outlive the fragment instances that added them until they are removed.
 */
package com.dalsavo.ixdavo.banner.fragment;

import java.util.ArrayList;

public class MyBannerList {

	/**
	 * Adapter lists for Bannerdevice0Fragment through Bannerdevice11Fragment, numbered by class;
	 * Bannerdevice9Fragment caps myGridAdapters9 at its page count.
	 */
	public static ArrayList<Bannerdevice0Fragment.MyGridAdapter> myGridAdapters0 = new ArrayList<Bannerdevice0Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice1Fragment.MyGridAdapter> myGridAdapters1 = new ArrayList<Bannerdevice1Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice2Fragment.MyGridAdapter> myGridAdapters2 = new ArrayList<Bannerdevice2Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice3Fragment.MyGridAdapter> myGridAdapters3 = new ArrayList<Bannerdevice3Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice4Fragment.MyGridAdapter> myGridAdapters4 = new ArrayList<Bannerdevice4Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice5Fragment.MyGridAdapter> myGridAdapters5 = new ArrayList<Bannerdevice5Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice6Fragment.MyGridAdapter> myGridAdapters6 = new ArrayList<Bannerdevice6Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice7Fragment.MyGridAdapter> myGridAdapters7 = new ArrayList<Bannerdevice7Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice8Fragment.MyGridAdapter> myGridAdapters8 = new ArrayList<Bannerdevice8Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice9Fragment.MyGridAdapter> myGridAdapters9 = new ArrayList<Bannerdevice9Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice10Fragment.MyGridAdapter> myGridAdapters10 = new ArrayList<Bannerdevice10Fragment.MyGridAdapter>();
	public static ArrayList<Bannerdevice11Fragment.MyGridAdapter> myGridAdapters11 = new ArrayList<Bannerdevice11Fragment.MyGridAdapter>();
	
	/**
	 * Scene adapters: BannersightFragment adds one per created view, removes it in onDestroyView,
	 * and notifies all of them in upSate.
	 */
	public static ArrayList<BannersightFragment.MyGridAdapter> myGridAdaptersSight = new ArrayList<BannersightFragment.MyGridAdapter>();
}
