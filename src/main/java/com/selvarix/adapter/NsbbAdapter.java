/*
 * Lists NsbbModel.SoftWare entries with an image, a title and a summary, and asks for confirmation
 * on tap before downloading the entry. getView reuses rows through the Holder tag. The tap
 * listener opens a dialog from AlertDialogUtils; its OK button shows a horizontal progress dialog
 * and passes it to DownloadUtils.download along with the entry's new_other_info. Both dialogs are
 * built on the application context and given the system alert window type, which does not need an
 * activity window.
 */
package com.selvarix.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvarix.base.AlertDialogUtils;
import com.selvarix.base.Tools;
import com.selvarix.base.http.DownloadUtils;
import com.selvarix.model.NsbbModel;
import com.selvarix.xiaoyingyongzp.R;

import java.util.List;

public class NsbbAdapter extends BaseAdapter {
	private List<NsbbModel.SoftWare> list;
	private Context context;
	/**
	 * Color string for Color.parseColor; null or empty keeps the layout's title color.
	 */
	private String color;

	public NsbbAdapter(List<NsbbModel.SoftWare> list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	public void setColor(String color) {
		this.color = color;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ui_nsbb_item, null);
			holder = new Holder();
			holder.rl_main = (LinearLayout) convertView.findViewById(R.id.rl_main);
			holder.head = (ImageView) convertView.findViewById(R.id.head);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.des = (TextView) convertView.findViewById(R.id.des);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		NsbbModel.SoftWare model = list.get(position);
		Tools.displayImage(model.getImg(), holder.head);
		holder.title.setText(model.getTitle());
		holder.des.setText(model.getSummary());
		if (!TextUtils.isEmpty(color)) {
			holder.title.setTextColor(Color.parseColor(color));
		}
		// The listener goes on the whole row view and is replaced on each bind, so a recycled row
		// always targets its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The cancel listener is null, so Cancel only dismisses the dialog and nothing is
				// downloaded.
				AlertDialogUtils.showDialog(
						context.getApplicationContext(),
						R.string.isdown,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The progress dialog is shown before the download starts and is
								// handed to DownloadUtils, which receives it to report progress.
								final ProgressDialog progress = new ProgressDialog(
										context.getApplicationContext());
								progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								progress.setIndeterminate(false);
								progress.setCancelable(true);
								progress.setMessage(context
										.getString(R.string.downloading));
								progress.setCancelable(true);
								progress.getWindow().setType(
										WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
								progress.show();
								// The entry is looked up again when OK is pressed, using the
								// position captured at bind time.
								DownloadUtils.download(context,
										list.get(position).getNew_other_info(), progress);
							}
						}, null).show();
			}
		});
		return convertView;
	}

	static class Holder {
		public LinearLayout rl_main;
		public ImageView head;
		public TextView title;
		public TextView des;
	}
}
