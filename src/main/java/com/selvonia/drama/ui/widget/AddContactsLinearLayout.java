/*
 * Manages contact rows, each with a name field and a phone field, plus an add button, inside this
 * layout. init must run first: it finds the add button and creates the inflater and the map from a
 * generated key to each row view. Tapping a row's contact icon records that row's key and opens
 * the system contact picker with request code 1. The host activity passes the result to
 * onActivityResult, which reads the chosen contact's numbers and fills that row, asking through a
 * dialog when there are several. getContactsValue collects every complete row as JSON.
 */
package com.selvonia.drama.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvonia.drama.R;
import com.selvonia.drama.utils.StringUtils2;
import com.selvonia.drama.utils.ToastUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 添加联系人列表控件
 */

public class AddContactsLinearLayout extends LinearLayout implements View.OnClickListener {
    private TextView addContactsButton;
    /**
     * Set when a contact icon is tapped; readContact builds its number dialog on this field, not
     * on its activity parameter.
     */
    Activity activity;
    private LayoutInflater inflater;
    /**
     * These two fields refer to the views of the most recently inflated row, and bindItemListeners
     * reads them, so it must run right after addContactItem assigns them.
     */
    private ImageView minusButton;
    private ImageView contactIconView;
    /**
     * Keys are the tags stored on each row's minus button and contact icon.
     */
    private HashMap<Integer, View> contactViews;

    /**
     * Shared between readContact and its dialog click handler.
     */
    private String[] phoneNumbers;
    private String contactName;
    private String selectedPhone = "";
    /**
     * Key of the row whose icon opened the picker; setTextValue fills that row.
     */
    private int pendingIndex;

    public AddContactsLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AddContactsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddContactsLinearLayout(Context context) {
        super(context);
    }

    /**
     * Expects the cursor to be on the chosen contact, and closes it before returning. An empty
     * cursor shows a toast and returns an empty string. With one phone number, that number is
     * returned and filled at once. With several, for example three, all three go into
     * phoneNumbers, selectedPhone is reset to empty, and a dialog titled with the name lists them;
     * the row is then filled from the dialog's click, while the empty value is returned.
     */
    private String readContact(Cursor cursor, Activity activity) {
        String number = "";// 电话号码
        selectedPhone = "";
        // 是否有电话号码
        int hasPhoneIndex = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        if (cursor.getCount() == 0) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            ToastUtils.showToast(getContext(), R.string.app_permission_contacts_yet);
            return number;
        }
        if (cursor.getInt(hasPhoneIndex) > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // 获得和此人的所有联系方式 ，返回的是一个cursor的集合，所以要移动指针。
            final Cursor phone = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);

            if (phone.moveToFirst()) {
                phoneNumbers = new String[phone.getCount()];
                int i = 0;
                while (!phone.isAfterLast()) {
                    int phoneNumIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int nameIndex = phone.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

                    number = phone.getString(phoneNumIndex);
                    // Taken from each phone row, so the value from the last row read is kept.
                    contactName = phone.getString(nameIndex);
                    selectedPhone = number;
                    phoneNumbers[i] = number;
                    i++;
                    phone.moveToNext();
                }
                if (!phone.isClosed()) {
                    phone.close();
                }

                if(phoneNumbers != null && phoneNumbers.length > 1) {
                    selectedPhone = "";
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle(contactName);
                    builder.setItems(phoneNumbers, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AddContactsLinearLayout.this.selectedPhone = phoneNumbers[which];
                            setTextValue(selectedPhone);
                        }
                    });
                    builder.show();
                }

            }

        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return selectedPhone;
    }

    /**
     * 为移除按钮设置的监听器
     * @param minusButton
     */
    private void setRemoveListener(ImageView minusButton) {
        minusButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the key given by addContactItem, which finds the row in contactViews.
                int index = (int) view.getTag();
                View needRemovedView = contactViews.get(index);
                if (needRemovedView != null) {
                    AddContactsLinearLayout.this.removeView(needRemovedView);
                }
                updateAddButton();
            }
        });
    }

    /**
     * 为添加联系人按钮设置的监听器
     */
    private void initAddButton() {
        addContactsButton.setOnClickListener(this);
    }

    /**
     * 未完成项判断
     */
    private boolean hasIncompleteItem() {
        // Checks only child 0, where addContactItem puts the newest row, and only once the layout
        // has two or more children; if that row is incomplete, a toast asks the user to finish it
        // first.
        if (getChildCount() > 1) {
            View perView = getChildAt(0);
            EditText perContactInfo = (EditText) perView.findViewById(R.id.et_contacts);
            EditText perPhoneNumInfo = (EditText) perView.findViewById(R.id.et_contact_information);
            String perInfo = perContactInfo.getText().toString();
            String phoneNum = perPhoneNumInfo.getText().toString();
            if(!StringUtils2.isNotEmpty(perInfo) || !StringUtils2.isNotEmpty(phoneNum)) {
                ToastUtils.showToast(getContext(), R.string.app_perfect_after_continue);
                return true;
            }
        }
        return false;
    }

    /**
     * 按照子控件数控制显示
     */
    private void updateAddButton() {
        int count = getChildCount();
        // The add button hides once there are more than 10 children, and shows again when a
        // removal brings the count down to 10 or fewer.
        if (count > 10) {
            addContactsButton.setVisibility(View.GONE);
        } else {
            addContactsButton.setVisibility(View.VISIBLE);
        }
    }


    private View addContactItem() {

        View contactView = inflater.inflate(R.layout.add_contacts_item, this, false);
        minusButton = (ImageView) contactView.findViewById(R.id.iv_minus);
        contactIconView = (ImageView) contactView.findViewById(R.id.iv_contacts_icon);
        // Index 0 puts each new row above the existing children.
        addView(contactView, 0);
        int randomIndex = getRandomNumber();
        contactViews.put(randomIndex, contactView);
        minusButton.setTag(randomIndex);
        contactIconView.setTag(randomIndex);
        bindItemListeners();

        return contactView;

    }

    private void bindItemListeners() {
        setRemoveListener(minusButton);

        contactIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag identifies this row when the picker result comes back; request code 1
                // must match the case in onActivityResult.
                pendingIndex = (int) v.getTag();
                activity = (Activity) getContext();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                activity.startActivityForResult(intent, 1);
            }
        });
    }

    private Integer getRandomNumber() {
        // Starts from the current time truncated to int and counts up past any key already in use;
        // before init the map is null and the check is skipped.
        int number = (int)System.currentTimeMillis();
        // 同一毫秒内添加多项时避免键重复
        while (contactViews != null && contactViews.containsKey(number)) {
            number++;
        }
        return number;
    }

    private void setTextValue(String phoneNumber) {
        // Writes only when StringUtils2.isNotEmpty accepts the number; the name written is the one
        // readContact stored last.
        if (StringUtils2.isNotEmpty(phoneNumber)) {
            View view = contactViews.get(pendingIndex);
            final EditText contactInfo = (EditText) view.findViewById(R.id.et_contacts);
            final EditText phoneNumInfo = (EditText) view.findViewById(R.id.et_contact_information);
            contactInfo.setText(contactName);
            phoneNumInfo.setText(phoneNumber);
        }
    }

    /**
     * 初始化
     */
    public void init() {
        addContactsButton = (TextView) findViewById(R.id.add_contacts);
        inflater = LayoutInflater.from(getContext());
        // Must run before any row is added, since addContactItem and the click handlers use the
        // inflater and this map.
        contactViews = new HashMap<>();
        initAddButton();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        Uri contactData = null;
        switch (requestCode) {
            case 1:
                // Any other result code leaves the row unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    contactData = data.getData();
                    Cursor cursor = activity.getContentResolver().query(contactData, null, null, null, null);

                    // Positions the cursor on the chosen contact before readContact reads it;
                    // readContact closes it.
                    cursor.moveToFirst();
                    String phoneNumber = this.readContact(cursor, activity);

                    setTextValue(phoneNumber);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 联系人列表展示
     * @param contacts
     */
    public void setContacts(HashMap<String, String> contacts) {
        // Each entry becomes a new row at the top, so rows appear in reverse of the map's
        // iteration order; a null map adds nothing.
        if(contacts != null) {
            Iterator<Map.Entry<String, String>> iter = contacts.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String name = entry.getKey();
                String phoneNumber = entry.getValue();
                View contactView = addContactItem();
                EditText contactInfo = (EditText) contactView.findViewById(R.id.et_contacts);
                EditText phoneNumInfo = (EditText) contactView.findViewById(R.id.et_contact_information);
                contactInfo.setText(name);
                phoneNumInfo.setText(phoneNumber);
            }
        }


    }

    /**
     * 获取选择的联系人
     * @return JSON数组消息{name：phoneNum}
     */
    public String getContactsValue(){
        // Walks every child, skips children without a name field, and keeps only rows where both
        // fields pass StringUtils2.isNotEmpty. Each kept row becomes its own one-key object, so
        // two complete rows give an array of two objects like {name: number}. An empty result
        // returns an empty string rather than "[]".
        JSONArray array = new JSONArray();
        for(int s = 0; s < getChildCount(); s++) {
            View perView = getChildAt(s);
            EditText perContactInfo = (EditText) perView.findViewById(R.id.et_contacts);
            EditText perPhoneNumInfo = (EditText) perView.findViewById(R.id.et_contact_information);
            if(perContactInfo != null) {
                String perInfo = perContactInfo.getText().toString();
                String phoneNum = perPhoneNumInfo.getText().toString();
                if (StringUtils2.isNotEmpty(perInfo) && StringUtils2.isNotEmpty(phoneNum)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(perInfo, phoneNum);
                        array.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return (array == null || array.length() == 0) ? "" : array.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_contacts:
                // A new row is added only when the newest row is complete; then the add button's
                // visibility is recalculated.
                if (!hasIncompleteItem()) {
                    addContactItem();
                    updateAddButton();
                }
                break;
            default:
                break;
        }

    }
}
