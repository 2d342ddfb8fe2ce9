/*
 * Robolectric tests of login, remembered credentials, the password reset, the main screen's three
 * tabs, exiting with two back presses and the update check, all run against the stub server. reset
 * runs before and after each test, so a changed password or a published version does not leak into
 * the next test. login fills LoginActivity's form and presses the button. main chains a good login
 * into a MainActivity built from the intent that LoginActivity started. The version tests publish
 * to the stub before calling main, so the check that runs on startup sees the new version, and
 * updateDialogs counts the dialogs it showed.
 */
package com.galvevio.anycheckdoctorexternal.mainactivity;

import static com.galvevio.anycheckdoctorexternal.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galvevio.anycheckdoctorexternal.config.anycheckdoctorexternalApplication;
import com.galvevio.anycheckdoctorexternal.tools.PreferenceUtil;
import com.galvevio.manbingdoctor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	@After
	public void reset() throws Exception {
		resetServer();
	}

	/** Starts LoginActivity, types the account and password (remember-me as given) and presses login. */
	static LoginActivity login(String account, String password, boolean remember) throws Exception {
		// Each call builds a new LoginActivity; setup runs onCreate, which also loads any
		// remembered account and password into the fields before they are overwritten here.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.accounts)).setText(account);
		((EditText) a.findViewById(R.id.password)).setText(password);
		((android.widget.CheckBox) a.findViewById(R.id.auto_save_password)).setChecked(remember);
		// Empty-field checks toast right away inside this click, while server answers arrive later
		// on the main looper, so callers wait for those with waitFor.
		a.findViewById(R.id.login).performClick();
		return a;
	}

	/**
	 * Needs a login that succeeds: it waits for LoginActivity to finish, then builds MainActivity
	 * from the intent it started and settles so the tabs' first requests get their answers.
	 */
	static MainActivity main() throws Exception {
		LoginActivity a = login("doctor1", "123456", true);
		waitFor(a::isFinishing);
		MainActivity m = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		settle();
		return m;
	}

	@Test
	public void loginRefusals() throws Exception {
		// The two empty-field refusals are asserted without waiting because they are shown before
		// any request is made.
		login("", "123456", true);
		assertEquals("请输入手机号/邮箱！", ShadowToast.getTextOfLatestToast());
		login("doctor1", "", true);
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		// An unknown account and a wrong password are only known from the server's answer, so
		// these two wait for the toast.
		login("nobody", "123456", true);
		waitFor(() -> "账号或者手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
		LoginActivity a = login("13900000001", "wrong", false);
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A null next activity shows that a refused login starts no screen.
		assertNull(shadowOf(a).getNextStartedActivity());
		// remember-me off: the stored account and password are blanked
		assertEquals("", PreferenceUtil.getInstance(a).getPreference("pass1", "x"));
		assertEquals("", PreferenceUtil.getInstance(a).getPreference("username1", "x"));
	}

	@Test
	public void loginRemembers() throws Exception {
		// Login with remember-me on: the app fields, the stored password and a fresh login
		// screen's prefilled fields are all checked.
		LoginActivity a = login("doctor1", "123456", true);
		waitFor(a::isFinishing);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		anycheckdoctorexternalApplication app = anycheckdoctorexternalApplication.getInstance();
		assertEquals("d1 doc1 doctor1", app.accountId + " " + app.doctorId + " " + app.account);
		assertEquals("123456", PreferenceUtil.getInstance(a).getPreference("pass1", ""));
		// A new LoginActivity reads the stored values back into its fields.
		LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("doctor1", ((EditText) b.findViewById(R.id.accounts)).getText().toString());
		assertEquals("123456", ((EditText) b.findViewById(R.id.password)).getText().toString());
		// Logging in again with remember-me off blanks the stored password, so the next login
		// screen starts with an empty password field.
		LoginActivity c = login("doctor1", "123456", false);
		waitFor(c::isFinishing);
		assertEquals("", PreferenceUtil.getInstance(c).getPreference("pass1", "x"));
		b = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("", ((EditText) b.findViewById(R.id.password)).getText().toString());
	}

	/**
	 * The code sent by SMS is read from the stub's state under the phone number, so the reset can
	 * be finished without a real message.
	 */
	@Test
	public void forgotPassword() throws Exception {
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
		l.findViewById(R.id.forgot_pwd).performClick();
		ForgetPwdActivity f = Robolectric.buildActivity(ForgetPwdActivity.class,
				shadowOf(l).getNextStartedActivity()).setup().get();
		f.findViewById(R.id.getcode).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.phone)).setText("13900000001");
		f.findViewById(R.id.getcode).performClick();
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		String code = serverState().getAsJsonObject("sms").get("13900000001").getAsString();
		((EditText) f.findViewById(R.id.smscode)).setText(code);
		((EditText) f.findViewById(R.id.newpwd)).setText("abc123");
		f.findViewById(R.id.modify).performClick();
		waitFor(f::isFinishing);
		// The login finishes only if it succeeds, which shows that the new password is now the one
		// the server accepts.
		waitFor(login("doctor1", "abc123", true)::isFinishing);
	}

	@Test
	public void mainTabs() throws Exception {
		MainActivity m = main();
		// The home fragment's root holds the WebView as its first child; its URL carries
		// doctorId=doc1, which login set on the application.
		WebView web = (WebView) ((ViewGroup) m.fragments.get(0).getView()).getChildAt(0);
		assertEquals("http://health-portal.example/mobile/doctor/intervene/home/?doctorId=doc1",
				shadowOf(web).getLastLoadedUrl());
		int[] tabs = { R.id.tab_home, R.id.tab_askdoc, R.id.tab_me };
		// After each tab click, only that tab's button has the systemBg text colour and only its
		// fragment is visible; the other two have color_666 and are hidden.
		for (int t = 0; t < 3; t++) {
			m.findViewById(tabs[t]).performClick();
			settle();
			assertTrue(m.fragments.get(t).isVisible());
			for (int o = 0; o < 3; o++) {
				assertEquals(m.getResources().getColor(o == t ? R.color.systemBg : R.color.color_666),
						((RadioButton) m.findViewById(tabs[o])).getCurrentTextColor());
				assertEquals(o == t, m.fragments.get(o).isVisible());
			}
		}
		// The members tab and the me tab fill from server answers, so the test waits until a seed
		// name shows in each.
		m.findViewById(R.id.tab_askdoc).performClick();
		waitFor(() -> shows(m.fragments.get(1).getView(), "张伟"));
		m.findViewById(R.id.tab_me).performClick();
		waitFor(() -> shows(m.fragments.get(2).getView(), "李明"));
	}

	/** Whether a TextView in the tree shows the text. */
	static boolean shows(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return true;
		}
		// The instanceof check is part of the loop condition, so a leaf view that is not a
		// ViewGroup runs the loop zero times.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void backTwiceExits() throws Exception {
		MainActivity m = main();
		// The first back press only shows the toast and keeps the screen open.
		m.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出!", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		// System.exit would stop the test JVM, so a SecurityManager turns it into an exception
		// carrying the status; checkPermission is left empty so that installing the manager and
		// other checks still pass.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			m.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			fail("no System.exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The manager is removed in finally so later tests can exit and run normally even if
			// an assertion fails.
			System.setSecurityManager(null);
		}
		// The screen is finished and the process kill is recorded even though the exit threw, so
		// both happen before System.exit is reached.
		assertTrue(m.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/** The dialogs the update showed: [asking ones, progress ones]. */
	static int[] updateDialogs() {
		// ProgressDialog is a subclass of AlertDialog, so it has to be tested first; otherwise
		// every progress dialog would be counted as an asking dialog.
		int[] n = new int[2];
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog) {
				n[1]++;
			} else if (d instanceof AlertDialog) {
				n[0]++;
			}
		}
		return n;
	}

	@Test
	public void versionCheck() throws Exception {
		main();
		// With no version published, no dialog appears; the counts cover every dialog shown so far
		// in this test.
		assertArrayEquals(new int[] { 0, 0 }, updateDialogs());
		// The published file is not a real package, so after the update is accepted the download
		// fails its check and a toast is shown.
		post("/appscan/version/publish?version=1.0.1&forceUpdateValue=false", "not an apk");
		main();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "更新文件校验失败".equals(ShadowToast.getTextOfLatestToast()));
		// One asking dialog (from the second main) and one progress dialog (from the download) in
		// total.
		assertArrayEquals(new int[] { 1, 1 }, updateDialogs());
	}

	@Test
	public void versionPartsCompareAsNumbers() throws Exception {
		// Installed 1.0.9 against published 1.0.10: compared as text, "10" sorts before "9", so
		// the asking dialog appears only if the parts are compared as numbers.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.galvevio.manbingdoctor").versionName = "1.0.9";
		post("/appscan/version/publish?version=1.0.10&forceUpdateValue=false", "not an apk");
		main();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
	}

	@Test
	public void forcedUpdateDoesNotAsk() throws Exception {
		// A forced update skips the question and downloads at once, hence no asking dialog and one
		// progress dialog.
		post("/appscan/version/publish?version=1.1.0&forceUpdateValue=true", "not an apk");
		main();
		waitFor(() -> "更新文件校验失败".equals(ShadowToast.getTextOfLatestToast()));
		assertArrayEquals(new int[] { 0, 1 }, updateDialogs());
	}
}
