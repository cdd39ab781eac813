/*
 * Shows and edits the profile of the user held in F.user. onCreate loads the layout, binds views
 * and starts UserInfoTask with the user's id, while onResume redraws everything from F.user
 * through initData. Clicks route through one onClick: the price row opens a dialog whose choice
 * goes through ChangePriceTask or straight to setPriceSuccess. The avatar starts a photo flow
 * through onActivityResult request codes 0 to 3: select or capture, crop, filter, then
 * QiniuImageTokenTask. updatePicSuccess and updateSuccess finish the avatar change by sending the
 * user through UpdateUserInfoTask, then saving it and reloading the face.
 */
package com.selrono.aiai.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selrono.aiai.F;
import com.selrono.aiai.R;
import com.selrono.aiai.adapter.GiftsPriceListViewAdapter;
import com.selrono.aiai.dao.UserDao;
import com.selrono.aiai.enums.StarCoinEnum;
import com.selrono.aiai.model.ConfigModel;
import com.selrono.aiai.model.StarCoinModel;
import com.selrono.aiai.model.user.UserModel;
import com.selrono.aiai.net.task.ChangePriceTask;
import com.selrono.aiai.net.task.QiniuImageTokenTask;
import com.selrono.aiai.net.task.UpdateUserInfoTask;
import com.selrono.aiai.net.task.UserInfoTask;
import com.selrono.aiai.util.AiAiUtil;
import com.selrono.aiai.util.AsyncJob;
import com.selrono.aiai.util.FileUtils;
import com.selrono.aiai.util.PhotoUtils;
import com.selrono.aiai.view.ListViewForScrollView;
import com.selrono.aiai.widget.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自己的主页
 */
public class UserInfo_S_Activity extends BaseActivity {

	@Bind(R.id.text_user_nick)													TextView text_user_nick;
	@Bind(R.id.image_user_head_blur)											ImageView image_user_head_blur;
	@Bind(R.id.text_user_id)													TextView text_user_id;
	@Bind(R.id.text_user_height)												TextView text_user_height;
	@Bind(R.id.text_user_weight)												TextView text_user_weight;
	@Bind(R.id.text_user_bwh)													TextView text_user_bwh;
	@Bind(R.id.layout_girl_special_info)										LinearLayout layout_girl_special_info;
	@Bind(R.id.layout_sex_color)												LinearLayout layout_sex_color;
	@Bind(R.id.image_sex)														ImageView image_sex;
	@Bind(R.id.text_age)														TextView text_age;
	@Bind(R.id.text_cost)														TextView text_cost;
	@Bind(R.id.layout_top)														RelativeLayout layout_top;
	@Bind(R.id.ratingBar)														RatingBar ratingBar;
	@Bind(R.id.image_star)														ImageView image_star;
	
	/**
	 * Price tiers shown in the dialog; refilled each time the dialog is built and read by position
	 * in the item click, so it must match the adapter's data.
	 */
	private List<StarCoinModel> starCoin 								= new ArrayList<StarCoinModel>();
	
	/**
	 * Read from the isAVing intent extra in onCreate, false when the extra is absent.
	 */
	boolean isAVing 															= false;
	
	private Dialog priceDialog;
	private View view;
	private GiftsPriceListViewAdapter adapter ;
	private ListViewForScrollView list_price;  	
	
	/**
	 * tempPath holds the camera file path between takePicture and the request-code-1 result;
	 * headPath holds the filtered image path sent for upload.
	 */
	String tempPath,headPath;
	/**
	 * user is the profile currently shown; during a face change tempUser refers to the same
	 * object, not a copy.
	 */
	UserModel user,tempUser;
	
	@OnClick({R.id.image_user_head_blur,R.id.layout_price,
		R.id.layout_star,R.id.back,R.id.more,
		})
	void onClick(View v){
		// All listeners from the binder land here, and the clicked view's id picks the action.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.more:
			//编辑个人信息
			startActivity(new Intent(this, UserInfoEditActivity.class));
			break;
		case R.id.image_user_head_blur:
			showAlertDialog("设置头像", "相册", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PhotoUtils.selectPhoto(mBaseContext);
				}
			}, "拍照", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The returned path is kept so the request-code-1 result can find the photo,
					// since that result's intent is not read for it.
					tempPath = PhotoUtils.takePicture(mBaseContext);
				}
			});
			break;
		case R.id.layout_price:
			// user is set by initData in onResume, so it reflects F.user as of the last resume.
			showPriceDialog(user.getRatePrice());//设置语音聊天价格
			break;
		case R.id.layout_star:
			Intent intent = new Intent(this, WebViewActivity.class);
			// Passes the user's id and token as query parameters so the page can identify the
			// caller.
			intent.putExtra("url","https://www.sample-host.example/res/web/aiai/static/girls_level.html?uid="+F.user.getUserId()+"&skey="+F.user.getToken());
			intent.putExtra("title", "我的星级");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_s);
		ButterKnife.bind(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		isAVing = getIntent().getBooleanExtra("isAVing", false);
		// The task is only started here; the screen itself is drawn from F.user in onResume, which
		// runs after onCreate.
		new UserInfoTask(this).request(F.user.getUserId());
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redrawing on every resume means changes made to F.user on the edit screen show when the
		// user returns.
		initData(F.user);
	}
	
	public void initData(UserModel user){
		this.user = user;
		int star = user.getStarLevel();
		// The extra star image shows from level 5 up: level 4 hides it, level 5 shows it.
		image_star.setVisibility(star >=5 ? View.VISIBLE : View.GONE);
		ratingBar.setRating(star);
		GlideImageUtil.setPhotoFast(this, null, user.getFace(), image_user_head_blur, R.drawable.photo_default);
		text_user_id.setText("" + user.getUserId());
		text_user_nick.setText(user.getNick());
		text_user_height.setText(user.getHeight() + "cm");
		text_user_weight.setText(user.getWeight() + "公斤");
		// A price of 0 or less hides the cost text; a price of 30 shows 30 followed by the
		// per-minute unit.
		if(user.getRatePrice() > 0){
			text_cost.setVisibility(View.VISIBLE);
			text_cost.setText(user.getRatePrice() + "金币/分钟");
		}else{
			text_cost.setVisibility(View.GONE);
		}
		// setImage loads the face again, with a sex-dependent default image in place of
		// photo_default.
		setImage();
		// Makes the top area a square as wide as the screen, e.g. 1080 by 1080 pixels.
		RelativeLayout.LayoutParams llp = (android.widget.RelativeLayout.LayoutParams) layout_top.getLayoutParams();
		llp.width = mScreenWidth;
		llp.height = mScreenWidth;
		layout_top.setLayoutParams(llp);
		AiAiUtil.setUserSexAndAge(layout_sex_color, text_age, image_sex, user.getBirth(), user.getSex());
		// Sex 1 hides the measurement row; any other value shows bust-waist-hip joined by dashes,
		// e.g. 86-60-88.
		if(user.getSex() == 1){
			layout_girl_special_info.setVisibility(View.GONE);
		}else{
			layout_girl_special_info.setVisibility(View.VISIBLE);
			text_user_bwh.setText(user.getBust() + "-" + user.getWaistline() + "-" + user.getHipline());
		}
		
	}
	
	private void setImage(){
		GlideImageUtil.setPhotoFast(this, null, user.getFace(), image_user_head_blur, 
				AiAiUtil.getHeadDefaultCirclePhoto(user.getSex()));
	}
	
	
	// 设置语音聊天价格弹框
	@SuppressLint("InflateParams")
	public void showPriceDialog(long price) {
		// A new dialog is built only when none exists or the last one is no longer showing, so a
		// second tap while it is open does nothing.
		if (priceDialog == null || !priceDialog.isShowing()) {
			view = LayoutInflater.from(this).inflate(R.layout.dialog_price_list, null);
			list_price = (ListViewForScrollView) view.findViewById(R.id.list_price); 
			ConfigModel model = AiAiUtil.getConfigModel();
			starCoin.clear();
			// Uses the configured tiers when a config with tiers exists, otherwise the defaults
			// from StarCoinEnum.
			if(model != null && model.getStarCoin() != null ){
				starCoin.addAll(model.getStarCoin());
			}else{
				starCoin.addAll(StarCoinEnum.getStartLevelList());
			}
			adapter = new GiftsPriceListViewAdapter(this,price);
			list_price.setAdapter(adapter);
			adapter.clear();
			adapter.setDatas(starCoin);
			list_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					StarCoinModel model = starCoin.get(position);
					// Only tiers the user's star level has reached react: at level 3 a level-4
					// tier is ignored. A tier equal to the current price skips the request and
					// confirms directly.
					if(F.user.getStarLevel()>=model.getLevel()){
						if(F.user.getRatePrice() != model.getAiCoin()){
							new ChangePriceTask(UserInfo_S_Activity.this).request(model.getAiCoin());//语音价格设置校验
						}else{
							setPriceSuccess(F.user.getRatePrice()); 
						}
					}
				}
			});
			priceDialog  = new Dialog(this,
					R.style.DialogStyle);
			priceDialog.setContentView(view);
			priceDialog.show();
			WindowManager.LayoutParams params = priceDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			// 80 percent of the screen width, e.g. 864 pixels on a 1080-wide screen; the params
			// are applied after show.
			params.width = (int) (mScreenWidth * 0.8); // 宽度
			params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
			priceDialog.getWindow().setAttributes(params);
		}
	}
	
	/**
	 * Shows text_cost by the same rule as initData. Nulling the dialog makes the next open
	 * rebuild it.
	 */
	public void setPriceSuccess(long price) {
		// Updates the shared user first, then stores it and takes the stored result as this
		// screen's user.
		F.user.setRatePrice(price);  
		user = UserDao.getInstance(this).saveOrUpdateUser(F.user);
		text_cost.setVisibility(price > 0 ? View.VISIBLE : View.GONE);
		text_cost.setText(price + "金币/分钟");
		showCustomToast("设置成功");
		if (priceDialog != null && priceDialog.isShowing()) {
			priceDialog.dismiss();
			priceDialog = null;
		}
	}
	
	
	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0://selectPhoto
			// An empty result returns at once, so super.onActivityResult is not reached for it.
			if (null == data){
				return;
			}
			if(resultCode == RESULT_OK){
				if(data.getData() != null) {
					if(!FileUtils.isSdcardExist()){
						showCustomToast("SD卡不可用,请检查");
						return;
					}
					Uri uri = data.getData();
					String[] proj = {MediaStore.Images.Media.DATA};  
		            // Looks up the file path behind the gallery Uri from the media DATA column;
		            // nothing happens when the cursor is null or has no rows.
		            Cursor cursor = managedQuery(uri, proj, null, null, null);  
		            if (cursor != null) {  
	                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
	                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {  
	                        String path = cursor.getString(column_index);
	                        Bitmap bitmap = PhotoUtils.getSmallBitmap(path);
	            			// This local headPath is separate from the field of the same name;
	            			// only the filter step sets the field.
	            			String headPath = PhotoUtils.compressAndSave(bitmap);
	            			PhotoUtils.cropPhoto( this, this, headPath);
	                    }  
	                }
					
				} else {
					return;
				}
			}
			break;
		case 1://takePhoto
			if(resultCode == RESULT_OK){
				if(tempPath != null){
        			Bitmap bitmap = PhotoUtils.getSmallBitmap(tempPath);
        			// The compressed copy replaces tempPath for cropping, and tempPath is reset
        			// below whatever the result code.
        			tempPath = PhotoUtils.compressAndSave(bitmap);
        			PhotoUtils.cropPhoto( this, this, tempPath);
        		}
			}
			tempPath = null;
			break;
		case 2://cropPhoto
			if(resultCode == RESULT_OK){
				// The crop result carries the cropped file path in the path extra, which is passed
				// on to the filter step.
				String path = data.getStringExtra("path");
				PhotoUtils.fliterPhoto(mBaseContext, this, path);
			}
			break;
		case 3://fliter
			if(resultCode == RESULT_OK){
				String path = data.getStringExtra("path");
				if(path != null){
					headPath = path;
					// Keeps the filtered path in headPath and starts the upload-token request for
					// it.
					new QiniuImageTokenTask(this).request(headPath);
				}
			}
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void updatePicSuccess(final String path){
		// tempUser is the same object as user, so setting the face here changes user too before
		// the update request is sent.
		tempUser = user;
		tempUser.setFace(path);
		updateUser(tempUser);
	}

	private void updateUser(UserModel user) {
		new UpdateUserInfoTask(this).request(user);
	}

	public void updateSuccess() {
		new AsyncJob.AsyncJobBuilder<Boolean>()
				.doInBackground(new AsyncJob.AsyncAction<Boolean>() {
					@Override
					public Boolean doAsync() {
						// Inside the doInBackground action: marks the user as self and saves it,
						// and the saved result becomes the shared F.user.
						user = tempUser;
						user.setIsMe(true);
						F.user = UserDao.getInstance(UserInfo_S_Activity.this).saveOrUpdateUser(user);
						return true;
					}
				})
				.doWhenFinished(new AsyncJob.AsyncResultAction<Boolean>() {
					@Override
					public void onResult(Boolean result) {
						// Once saving finishes, the face is reloaded from user, which now carries
						// the new path.
						GlideImageUtil.setPhotoFast(UserInfo_S_Activity.this, null, user.getFace(), image_user_head_blur, R.drawable.photo_default);
					}
				}).create().start();
	}
}
