/*
 * Shows the current user's profile and lets each row be edited: avatar, nickname, age, height and
 * weight, plus bust-waist-hip unless sex is 1. onResume reloads user from UserDao and initData
 * fills the rows. Each dialog's confirm button writes the picked value into tempUser and passes it
 * to UpdateUserInfoTask. updateSuccess then makes tempUser the user, saves it through UserDao in a
 * background job, sets F.user and redraws the rows. The avatar goes through onActivityResult
 * request codes 0 to 3, from pick or capture to crop, filter and upload, and its uploaded path
 * enters through updatePicSuccess.
 */
package com.selrono.aiai.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.net.task.QiniuImageTokenTask;
import com.selrono.aiai.net.task.UpdateUserInfoTask;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.util.AsyncJob;
import com.selrono.aiai.util.DateUtil;
import com.selrono.aiai.util.FileUtils;
import com.selrono.aiai.util.NumericUtil;
import com.selrono.aiai.util.PhotoUtils;
import com.selrono.aiai.util.StringUtil;
import com.selrono.aiai.widget.dialog.BWHPickerDialog;
import com.selrono.aiai.widget.dialog.HeightPickerDialog;
import com.selrono.aiai.widget.dialog.WeightPickerDialog;
import com.selrono.aiai.widget.dialog.date.DateAlertDialog;
import com.selrono.aiai.widget.glide.GlideCircleTransform;
import com.selrono.aiai.widget.glide.GlideImageUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * mBaseContext, showAlertDialog and showCustomToast are used here without being declared, so they
 * come from BaseActivity.
 */
public class UserInfoEditActivity extends BaseActivity {

	@Bind(R.id.title_name) TextView title_name;
	@Bind(R.id.more) TextView more;//下一步
	
	// 头像标签
	@Bind(R.id.image_user_head)	ImageView image_user_head;

	// 填写信息标签
	@Bind(R.id.text_user_nick) TextView text_user_nick;
	@Bind(R.id.text_user_birth) TextView text_user_birth;
	@Bind(R.id.text_user_height) TextView text_user_height;
	@Bind(R.id.text_user_weight) TextView text_user_weight;
	@Bind(R.id.text_user_bwh) TextView text_user_bwh;
	@Bind(R.id.layout_bwh) LinearLayout layout_bwh;

	// 昵称提示框
	private Dialog nick_Dialog = null;
	/**
	 * This field is replaced on every showNickDialog call. The confirm button and the keyboard
	 * timer both read the instance that belongs to the dialog currently shown.
	 */
	private EditText edit_usernick;
	private Button btn_nick_neg;
	private Button btn_nick_pos;

	// 生日提示框
	private DateAlertDialog dialog;
	/**
	 * The birth value in the long form that DateUtil and DateAlertDialog use. It is seeded when
	 * the dialog opens, overwritten on each date change and sent on confirm.
	 */
	private long temp_Birth = 0;
	
	private HeightPickerDialog heightDialog;
	private WeightPickerDialog weightPickerDialog;
	private BWHPickerDialog bwhPickerDialog;
	/**
	 * height and weight are reset from user each time their dialog opens. cup, bust, waistline and
	 * hipline are never reset, so they keep these start values or the last picked ones. Confirming
	 * the BWH picker without moving it sends bust "90B", waistline 70 and hipline 90.
	 */
	int height = 170;
	int weight = 50;
	String cup = "B";
	int bust = 90;
	int waistline = 70;
	int hipline = 90;
	
	@OnClick({R.id.back, R.id.more, R.id.layout_user_head, R.id.layout_user_nick, R.id.layout_user_birth, R.id.layout_user_height, R.id.layout_user_weight, R.id.layout_user_bwh})
	void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.more:
			startActivity(new Intent(this, AuthPhotoActivity.class));
			break;
		case R.id.layout_user_head:
			showAlertDialog("设置头像", "相册", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoUtils.selectPhoto(mBaseContext);
				}
			}, "拍照", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The camera option saves its output path so that case 1 of onActivityResult
					// can find the file. The album option leaves tempPath alone because the picked
					// image comes back as a Uri.
					tempPath = PhotoUtils.takePicture(mBaseContext);
				}
			});
			break;
		case R.id.layout_user_nick:
			showNickDialog();
			break;
		case R.id.layout_user_birth:
			showBirthDialog();
			break;
		case R.id.layout_user_height:
			showHeightDialog();
			break;
		case R.id.layout_user_weight:
			showWeightDialog();
			break;
		case R.id.layout_user_bwh:
			showBWHDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_edit);
		ButterKnife.bind(this);
		
		title_name.setText("编辑资料");
		// more ("next step") is shown only when the caller put isAuth true in the Intent. A plain
		// start gets the default false and hides it.
		more.setVisibility(getIntent().getBooleanExtra("isAuth", false) ? View.VISIBLE : View.GONE);
		more.setText("下一步");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// user is reloaded on every resume, including the return from the photo and crop screens.
		// initData dereferences user, so this must not yield null.
		user = UserDao.getInstance(this).getUser();
		initData();
	}

	/**
	 * A numeric row is filled only when NumericUtil reports the value as neither null nor 0. bust
	 * is a String, so it is checked with isBlank instead. Birth is shown as the age from
	 * DateUtil.birth2Age followed by 岁.
	 */
	private void initData() {
		GlideImageUtil.setPhotoFast(this, GlideCircleTransform.getInstance(this), user.getFace(), image_user_head, AiAiUtil.getHeadDefaultRroundPhoto(user.getSex()));
		text_user_nick.setText(user.getNick());
		if(NumericUtil.isNotNullOr0(user.getBirth())) {
			text_user_birth.setText(DateUtil.birth2Age(user.getBirth()) + "岁");	
		}
		if(NumericUtil.isNotNullOr0(user.getHeight())) {
			text_user_height.setText(user.getHeight() + "cm");
		}
		if(NumericUtil.isNotNullOr0(user.getWeight())) {
			text_user_weight.setText(user.getWeight() + "公斤");
		}
		if(!StringUtil.isBlank(user.getBust()) && NumericUtil.isNotNullOr0(user.getWaistline()) && NumericUtil.isNotNullOr0(user.getHipline())) {
			// Values are joined with dashes. For example, bust "90B", waist 70 and hip 90 display
			// as 90B-70-90.
			text_user_bwh.setText(user.getBust() + "-" + user.getWaistline() + "-" + user.getHipline());
		   }
		// The bust-waist-hip row is hidden when sex is 1 and shown for any other value.
		layout_bwh.setVisibility(user.getSex() == 1 ? View.GONE : View.VISIBLE);
	}

	// 更新用户资料
	UserModel user, tempUser;
	/**
	 * This method only sends the request. The saved user and the screen change later, in
	 * updateSuccess.
	 */
	private void updateUser(UserModel user) {
		new UpdateUserInfoTask(this).request(user);
	}
	/**
	 * The DAO write runs in doInBackground. initData is chained to doWhenFinished, so the rows are
	 * redrawn only after the saved user is in place.
	 */
	public void updateSuccess() {
        new AsyncJob.AsyncJobBuilder<Boolean>()
                .doInBackground(new AsyncJob.AsyncAction<Boolean>() {
					@Override
					public Boolean doAsync() {
						user = tempUser;
						// F.user takes whatever saveOrUpdateUser returns, so readers of F.user
						// follow the saved record.
						F.user = UserDao.getInstance(UserInfoEditActivity.this).saveOrUpdateUser(user);
						return true;
					}
				})
                .doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                    	initData();
                    }
                })
                .create().start();

	}

	/**
	 * The camera output path, set before capture and cleared after every camera result, whatever
	 * its result code.
	 */
	String tempPath;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:// 相册返回处理
			// A null Intent or a null Uri returns without reaching super.onActivityResult. A
			// result that is not RESULT_OK breaks and does reach it.
			if (data == null)
				return;
			if (resultCode != Activity.RESULT_OK)
				break;
			if (data.getData() == null)
				return;
			if (!FileUtils.isSdcardExist()) {
				showCustomToast("SD卡不可用,请检查");
				return;
			}
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			// 好像是android多媒体数据库的封装接口，具体的看Android文档
			Cursor cursor = managedQuery(uri, proj, null, null, null);
			if (cursor != null) {
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				if (cursor.getCount() > 0 && cursor.moveToFirst()) {
					String path = cursor.getString(column_index);
					// The picked file is shrunk and recompressed into a new file. The crop then
					// works on that copy, not the original.
					Bitmap bitmap = PhotoUtils.getSmallBitmap(path);
					String headPath = PhotoUtils.compressAndSave(bitmap);
					PhotoUtils.cropPhoto(this, this, headPath);
				}
			}
			break;
		case 1:// 拍照返回处理
			if (resultCode == Activity.RESULT_OK) {
				if (tempPath != null) {
					Bitmap bitmap = PhotoUtils.getSmallBitmap(tempPath);
					// tempPath briefly holds the compressed copy passed to the crop step, and it
					// is cleared right afterwards.
					tempPath = PhotoUtils.compressAndSave(bitmap);
					PhotoUtils.cropPhoto(this, this, tempPath);
				}
			}
			tempPath = null;
			break;
		case 2: // 裁切完成
			if (resultCode == Activity.RESULT_OK) {
				// The crop result carries its output file in the "path" extra, which the filter
				// step receives.
				String path = data.getStringExtra("path");
				PhotoUtils.fliterPhoto(mBaseContext, this, path);
			}
			break;
		case 3: // 滤镜完成
			if (resultCode == Activity.RESULT_OK) {
				String path = data.getStringExtra("path");
				// Only a non-null filtered path is kept in headPath and sent for an upload token.
				if (path != null) {
					headPath = path;
					new QiniuImageTokenTask(this).request(headPath);
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	String headPath;
	
	/**
	 * Receives the uploaded avatar path and sends it as the new face. tempUser is set to the same
	 * object as user, so setFace also changes user itself before any reply arrives.
	 */
	public void updatePicSuccess(String path) {
		tempUser = user;
		tempUser.setFace(path);
		updateUser(tempUser);
	}

	// 修改昵称
	public void showNickDialog() {
		// The dialog layout is inflated fresh on every call, so the text field and buttons always
		// belong to the dialog being shown.
		View view = LayoutInflater.from(mBaseContext).inflate(R.layout.dialog_nick_edit, null);
		edit_usernick = (EditText) view.findViewById(R.id.edit_usernick);
		btn_nick_neg = (Button) view.findViewById(R.id.btn_nick_neg);
		btn_nick_pos = (Button) view.findViewById(R.id.btn_nick_pos);
		
		edit_usernick.setText(user.getNick());

		btn_nick_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nick_Dialog.dismiss();
			}
		});
		// 更新用户昵称
		btn_nick_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A blank nickname only shows a toast and leaves the dialog open. Otherwise all
				// spaces and newlines are stripped before sending, so "A b\nc" becomes "Abc".
				if (StringUtil.isBlank(edit_usernick.getText().toString())) {
					Toast.makeText(mBaseContext, "昵称不能空！", Toast.LENGTH_SHORT).show();
				}else{
					tempUser = user;
					tempUser.setNick(edit_usernick.getText().toString().replaceAll(" ", "").replaceAll("\n", ""));
					updateUser(tempUser);
					nick_Dialog.dismiss();
				}
			}
		});

		nick_Dialog = new Dialog(mBaseContext, R.style.DialogStyle);
		nick_Dialog.setContentView(view);
		nick_Dialog.show();

		// showSoftInput runs 200 ms after show, on the Timer's own thread. Cancelling inside the
		// task ends that thread after its single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager iManager = (InputMethodManager) edit_usernick.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				iManager.showSoftInput(edit_usernick, 0);
				timer.cancel();
			}
		}, 200);
	}

	// 修改生日
	private void showBirthDialog() {
		// With no stored birth, the dialog starts at DateUtil.age2Birth for age 18, and that value
		// is sent if the date is never changed.
		temp_Birth = NumericUtil.isNotNullOr0(user.getBirth()) ? user.getBirth() : DateUtil.age2Birth((byte)18);
		dialog = new DateAlertDialog(this, temp_Birth).builder();
		dialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		}).setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tempUser = user;
				tempUser.setBirth(temp_Birth);
				updateUser(tempUser);
			}
		}).show();
		// The listener is attached after show, and temp_Birth holds the last date it reported
		// before confirm.
		dialog.setOnDateTimeChangedListener(new DateAlertDialog.OnDateTimeChangedListener() {
						@Override
						public void onDateTimeChanged(long date) {
							temp_Birth = date;
						}
					});
	}
	
	// 修改身高
	private void showHeightDialog() {
		// If the picker is never moved, the stored height is sent, or 170 when none is stored.
		height = NumericUtil.isNotNullOr0(user.getHeight()) ? user.getHeight() : 170;
		heightDialog = new HeightPickerDialog(this, user.getHeight()).builder();
		heightDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		}).setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tempUser = user;
				tempUser.setHeight(height);
				updateUser(tempUser);
			}
		}).show();
		// Each change overwrites the field, so confirm sends the last height the picker reported.
		heightDialog.setOnHeightChangedListener(new HeightPickerDialog.OnHeightChangedListener() {
			@Override
			public void onHeightChanged(int height) {
				UserInfoEditActivity.this.height = height;
			}
		});
	}
	
	// 修改体重
	private void showWeightDialog() {
		// Same pattern as height: 50 is sent when no weight is stored and the picker is never
		// moved.
		weight = NumericUtil.isNotNullOr0(user.getWeight()) ? user.getWeight() : 50;
		weightPickerDialog = new WeightPickerDialog(this, user.getWeight()).builder();
		weightPickerDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		}).setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tempUser = user;
				tempUser.setWeight(weight);
				updateUser(tempUser);
			}
		}).show();
		weightPickerDialog.setOnWeightChangedListener(new WeightPickerDialog.OnWeightChangedListener() {
			@Override
			public void onWeightChanged(int weight) {
				UserInfoEditActivity.this.weight = weight;
			}
		});
	}
	
	// 修改三围
	private void showBWHDialog() {
		// The BWH picker is built without the user's stored values. Confirm sends the four fields
		// as last set, with bust stored as the number followed by the cup letter.
		bwhPickerDialog = new BWHPickerDialog(this).builder();
		bwhPickerDialog.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		}).setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tempUser = user;
				tempUser.setBust(bust + cup);
				tempUser.setWaistline(waistline);
				tempUser.setHipline(hipline);
				updateUser(tempUser);
			}
		}).show();
		bwhPickerDialog.setOnBWHChangedListener(new BWHPickerDialog.OnBWHChangedListener() {
			@Override
			public void onBWHChanged(String cup, int bust, int waist, int hip) {
				UserInfoEditActivity.this.cup = cup;
				UserInfoEditActivity.this.bust = bust;
				UserInfoEditActivity.this.waistline = waist;
				UserInfoEditActivity.this.hipline = hip;
			}
		});
	}
}
