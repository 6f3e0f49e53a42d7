package com.gardarel.community.utils;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机通讯录操作：查询、删除、写入联系人（把门口机号码加入通讯录）
 */
public class ContentProviderHelper {

	// 按姓名查联系人，存在时返回姓名，否则返回null
	public static String getContactsName(Context context, String name) {
		String result = null;
		Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[]{ContactsContract.Contacts.DISPLAY_NAME},
				ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name}, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				result = cursor.getString(0);
			}
			cursor.close();
		}
		return result;
	}

	// 通讯录中是否已有该号码
	public static boolean getContactsNumber(Context context, String number) {
		boolean result = false;
		Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
				ContactsContract.CommonDataKinds.Phone.NUMBER + "=?", new String[]{number}, null);
		if (cursor != null) {
			result = cursor.getCount() > 0;
			cursor.close();
		}
		return result;
	}

	// 按姓名删除联系人
	public static void delData(Context context, String name) {
		ContentResolver resolver = context.getContentResolver();
		resolver.delete(ContactsContract.RawContacts.CONTENT_URI,
				ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[]{name});
	}

	// 批量写入联系人，号码以逗号分隔
	public static void insertContactMen(Context context, List<ContactMan> men) {
		ArrayList<ContentProviderOperation> ops = new ArrayList<>();
		for (ContactMan man : men) {
			int rawIndex = ops.size();
			ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
					.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
					.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
					.build());
			ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
					.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawIndex)
					.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
					.withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, man.getName())
					.build());
			if (man.getNumbers() != null) {
				for (String number : man.getNumbers().split(",")) {
					ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
							.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawIndex)
							.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
							.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, number.replace("-", ""))
							.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
							.build());
				}
			}
		}
		try {
			context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
