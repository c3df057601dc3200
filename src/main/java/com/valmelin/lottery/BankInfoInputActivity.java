/*
 * Collects a new card's bank, province, city, holder name and number, then hands a Banks built
 * from them to BoundingCardConfirmActivity. The bank and province lists arrive as serialized
 * extras from the previous screen. Each picker opens a list dialog of names, and the chosen entry
 * is kept in a field. The fund password extra is passed on unchanged.
 */
package com.valmelin.lottery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valmelin.lottery.data.Banks;
import com.valmelin.lottery.data.Province;

import java.util.ArrayList;

/** The card form: bank, province and city, holder and card number, then the confirmation. */
public class BankInfoInputActivity extends BaseActivity implements View.OnClickListener {

	private TextView back_icon, bankChannel, sheng, shi;
	private EditText name, cardNum;
	private Button next;
	private ArrayList<Province> provinces;
	private ArrayList<Banks> banks;
	/**
	 * The picked entries stay null until chosen; info_next checks them to tell whether a choice
	 * was made.
	 */
	private Banks bank;
	private Province province;
	private String city;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bankinfo_input);
		back_icon = (TextView) findViewById(R.id.back_icon);
		bankChannel = (TextView) findViewById(R.id.bank_channel);
		sheng = (TextView) findViewById(R.id.kaihudi_sheng);
		shi = (TextView) findViewById(R.id.kaihudi_shi);
		name = (EditText) findViewById(R.id.kaihuxingming_edit);
		cardNum = (EditText) findViewById(R.id.cardnum_edit);
		next = (Button) findViewById(R.id.info_next);
		back_icon.setOnClickListener(this);
		bankChannel.setOnClickListener(this);
		sheng.setOnClickListener(this);
		shi.setOnClickListener(this);
		next.setOnClickListener(this);
		provinces = (ArrayList<Province>) getIntent().getSerializableExtra("provinces");
		banks = (ArrayList<Banks>) getIntent().getSerializableExtra("banks");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			break;
		case R.id.bank_channel:
			// Dialog item i is banks.get(i), so the listener's which indexes the list directly.
			String[] bankNames = new String[banks.size()];
			for (int i = 0; i < banks.size(); i++) {
				bankNames[i] = banks.get(i).bank_name;
			}
			choose(bankNames, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					bank = banks.get(which);
					bankChannel.setText(bank.bank_name);
				}
			});
			break;
		case R.id.kaihudi_sheng:
			String[] names = new String[provinces.size()];
			for (int i = 0; i < provinces.size(); i++) {
				names[i] = provinces.get(i).name;
			}
			choose(names, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					province = provinces.get(which);
					sheng.setText(province.name);
					// Choosing a province drops the city, so the city always belongs to the
					// province shown and info_next asks for a new one.
					city = null;
					shi.setText("");
				}
			});
			break;
		case R.id.kaihudi_shi:
			// The city list comes from the chosen province, so nothing can be offered before one
			// is picked.
			if (province == null) {
				showTipDialog("请先选择开户省份");
				break;
			}
			// The array is final so the listener can turn which back into the city name.
			final String[] cities = province.cities.toArray(new String[0]);
			choose(cities, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					city = cities[which];
					shi.setText(city);
				}
			});
			break;
		case R.id.info_next:
			// The checks run in order and stop at the first failure: bank, city (which implies a
			// province), name, card number present, then 16 to 19 digits. For example, a 15-digit
			// number or one with a space inside shows the format tip.
			String cardStr = cardNum.getText().toString().trim();
			if (bank == null) {
				showTipDialog("请选择开户银行");
			} else if (city == null) {
				showTipDialog("请选择开户地区");
			} else if (TextUtils.isEmpty(name.getText().toString().trim())) {
				showTipDialog("请输入开户姓名");
			} else if (TextUtils.isEmpty(cardStr)) {
				showTipDialog("请输入银行卡号");
			} else if (!cardStr.matches("\\d{16,19}")) {
				showTipDialog("银行卡号格式不正确，请输入16-19位数字");
			} else {
				// The new Banks takes only bank_id and bank_name from the picked entry, plus the
				// place and the typed fields; the confirm screen posts exactly this object.
				Banks card = new Banks();
				card.bank_id = bank.bank_id;
				card.bank_name = bank.bank_name;
				card.province = province.name;
				card.city = city;
				card.account_name = name.getText().toString().trim();
				card.account = cardStr;
				Intent intent = new Intent(this, BoundingCardConfirmActivity.class);
				intent.putExtra("bank", card);
				intent.putExtra("password", getIntent().getStringExtra("password"));
				startActivity(intent);
				// The form is finished, so going back from the confirm screen does not return to
				// it.
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a plain list dialog. Tapping an item passes its index to the listener and closes the
	 * dialog.
	 */
	private void choose(String[] items, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(this).setItems(items, listener).show();
	}

}
