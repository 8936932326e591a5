/*
 * Keeps strings, ints, booleans and #-joined string arrays in the app-private preferences file
 * "Sysini". Every setter commits at once, so a value is on disk when the call returns.
 */
package com.bradano.httpapi.http;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUtil {
	private Context context;
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;

	public ShareUtil(Context context) {
		super();
		this.context = context;
		this.sp = this.context.getSharedPreferences("Sysini", Context.MODE_PRIVATE);
		this.editor = this.sp.edit();
	}
	/**
	 * 保存String
	 */
	public void SetContent(String PreId, String FlagContent) {
		this.editor.putString(PreId, FlagContent);
		// commit writes synchronously on the calling thread.
		this.editor.commit();
	}

	/**
	 * 保存int
	 */
	public void SetIntContent(String PreId, int FlagContent) {
		this.editor.putInt(PreId, FlagContent);
		this.editor.commit();
	}

	/**
	 * 保存boolean
	 */
	public void SetStatus(String PreId, boolean FlagContent) {
		this.editor.putBoolean(PreId, FlagContent);
		this.editor.commit();
	}
	/**
	 * 获取boolean
	 */
	public boolean GetStatus(String PreId) {
		return this.sp.getBoolean(PreId, false);
	}


	public String GetContent(String PreId) {
		return this.sp.getString(PreId, null);
	}

	public int GetIntContent(String PreId) {
		// A missing key reads as 1, not 0.
		return this.sp.getInt(PreId, 1);
	}

	public void RemoveContent(String PreId) {
		this.editor.remove(PreId);
		this.editor.commit();
	}
	public void ClearContent() {
		this.editor.clear();
		this.editor.commit();
	}



	/**
	 * 获取String[]
	 */
	public String[] getContentArray(String PreId) {
        String s =  this.sp.getString(PreId, "");
        // A missing key gives one empty element; split drops the trailing "#", so "a#b#" yields a
        // and b.
        return s.split("#");
	}


	/**
	 * 保存String[]，各项以#分隔
	 */
	public void setContentArray(String PreId,String[] strings) {
		// A null or empty array writes nothing, leaving the old value.
		if(strings!=null&&strings.length>0){
			int index = strings.length;
			String s = "";
			for (int i = 0; i < index; i++) {
				// An item that contains "#" comes back split into several items.
				s += strings[i];
				s += "#";
			}
			this.editor.putString(PreId,s);
			this.editor.commit();
		}

	}
}
