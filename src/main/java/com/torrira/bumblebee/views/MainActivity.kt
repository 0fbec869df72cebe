/*
 * Hosts the app's navigation graph behind a toolbar, a side drawer sized to the screen and a
 * hidden "identify" bottom sheet. onCreate starts App Center analytics and crash reporting and
 * inflates the layout. It then wires the navigation controller to the action bar and drawer,
 * prepares the bottom sheet and records in shared preferences whether ARCore is available. Each
 * destination change switches the toolbar icon, drawer lock and status-bar drawer listener between
 * top-level and nested screens. The identify sheet opens from the drawer list or the toolbar menu,
 * and closes from its close button or on Back.
 */
package com.torrira.bumblebee.views

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Annotation
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.onNavDestinationSelected
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torrira.bumblebee.R
import com.torrira.bumblebee.adapters.DrawerItemAdapter
import com.torrira.bumblebee.custom_views.IdentifyItem
import com.torrira.bumblebee.custom_views.LetterSpacedTextView
import com.torrira.bumblebee.helpers.AnalyticsHelper
import com.torrira.bumblebee.helpers.SharedPreferenceHelper
import com.torrira.bumblebee.interfaces.IDrawerSlideListener
import com.torrira.bumblebee.viewModels.MainViewModel
import com.torrira.bumblebee.views.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.ar.core.ArCoreApk
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

/**
 * Supplies BaseActivity's overridden toolbar, title-color and info-view members with views from
 * activity_main.
 */
class MainActivity : BaseActivity() {

  private lateinit var viewModel: MainViewModel
  private lateinit var appBarConfiguration: AppBarConfiguration
  /**
   * Resolved on first use, after setContentView has created the host fragment; drawer clicks, menu
   * handling and up navigation use it.
   */
  private val navController by lazy { findNavController(R.id.navigationHostFragmentMain) }

  /**
   * The behavior is read from the CoordinatorLayout params of bottomSheetMain, so the cast fails
   * if the layout gives that view no BottomSheetBehavior.
   */
  private val bottomSheetBehavior by lazy {
    val layoutParams = findViewById<RelativeLayout>(R.id.bottomSheetMain).layoutParams
    (layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>
  }

  /**
   * Past the drawer's halfway point the status bar turns white: an offset of 0.6 gives
   * background_white, and 0.4 gives background_offWhite.
   */
  private val drawerSlideListener = object : IDrawerSlideListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
      showStatusBar(if (slideOffset > 0.50) R.color.background_white else R.color.background_offWhite)
    }
  }

  override val toolbar: Toolbar get() = findViewById(R.id.toolbarMain)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Analytics and Crashes are enabled with the app_secret key before the theme and layout are
    // set.
    AppCenter.start(application, getString(R.string.app_secret), Analytics::class.java, Crashes::class.java)
    // setTheme comes before setContentView so the inflated views use AppTheme.
    setTheme(R.style.AppTheme)
    setContentView(R.layout.activity_main)
    setSupportActionBar(toolbar)
    supportActionBar!!.setDisplayShowTitleEnabled(false)
    viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
    setNavigation()
    setIdentifyView()
    checkARSupportForCurrentDevice()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Clearing after super empties the bundle the framework just filled, so a recreated activity
    // receives no saved view or fragment state.
    outState.clear()
  }

  /**
   * ARCore can report unknown availability while it queries, so the method reposts itself every
   * 200 ms until the answer is definite; devices below API 24 are stored as unsupported.
   */
  private fun checkARSupportForCurrentDevice() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      val availability = ArCoreApk.getInstance().checkAvailability(this)
      if (availability.isUnknown) {
        // Availability is not known yet, check again shortly
        Handler().postDelayed({ checkARSupportForCurrentDevice() }, 200)
      } else if (availability.isSupported) {
        SharedPreferenceHelper.setIsARSupported(true)
      } else {
        SharedPreferenceHelper.setIsARSupported(false)
      }
    } else {
      SharedPreferenceHelper.setIsARSupported(false)
    }
  }

  private fun setNavigation() {
    // The drawer width is a fixed share of the screen width; for example, 1080 px × 0.816 =
    // 881.28, truncated to 881 px.
    val navigationViewWidth = resources.displayMetrics.widthPixels * navDrawerWidthFactor
    val layoutParams = findViewById<NavigationView>(R.id.navigationViewMain).layoutParams
    layoutParams.width = navigationViewWidth.toInt()
    findViewById<NavigationView>(R.id.navigationViewMain).layoutParams = layoutParams

    val navController =
      (supportFragmentManager.findFragmentById(R.id.navigationHostFragmentMain) as NavHostFragment).navController
    // Only homeFragment counts as top level, so every other destination shows an up arrow, and
    // passing the drawer layout lets the home icon open the drawer.
    appBarConfiguration = AppBarConfiguration(
      setOf(R.id.homeFragment),
      findViewById<DrawerLayout>(R.id.drawerLayoutApp))

    setupActionBarWithNavController(navController, appBarConfiguration)
    findViewById<NavigationView>(R.id.navigationViewMain).setupWithNavController(navController)
    setNavigationDrawerMenu()

    // Removing the listener before adding it keeps a single registration when top-level screens
    // are entered repeatedly; on nested screens the drawer is locked closed so it cannot be swiped
    // open.
    navController.addOnDestinationChangedListener { _, destination, _ ->
      if (appBarConfiguration.topLevelDestinations.contains(destination.id)) {
        setNavigationIcon(R.drawable.ic_menu)
        findViewById<DrawerLayout>(R.id.drawerLayoutApp).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        findViewById<DrawerLayout>(R.id.drawerLayoutApp).removeDrawerListener(drawerSlideListener)
        findViewById<DrawerLayout>(R.id.drawerLayoutApp).addDrawerListener(drawerSlideListener)
      } else {
        findViewById<DrawerLayout>(R.id.drawerLayoutApp).removeDrawerListener(drawerSlideListener)
        setNavigationIcon(R.drawable.ic_back)
        findViewById<DrawerLayout>(R.id.drawerLayoutApp).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
      }
      // toolbarTitle is a separate view because the built-in title is turned off in onCreate.
      findViewById<LetterSpacedTextView>(R.id.toolbarTitle).text = destination.label
    }
  }

  private fun setNavigationDrawerMenu() {
    findViewById<RecyclerView>(R.id.DrawerMenuRecyclerViewMain).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    // Rows come from the view model. A tap closes the drawer and stops there if the row id equals
    // the current destination id. identifyMenuItem opens the sheet, and any other id is navigated
    // to and logged as an analytics event.
    findViewById<RecyclerView>(R.id.DrawerMenuRecyclerViewMain).adapter =
      DrawerItemAdapter(viewModel.drawerItems, itemClick = { itemId ->
        findViewById<DrawerLayout>(R.id.drawerLayoutApp).closeDrawer(GravityCompat.START)
        val destinationId = navController.currentDestination?.id
        if (destinationId != null && itemId == destinationId) {
          return@DrawerItemAdapter
        }
        if (itemId == R.id.identifyMenuItem) {
          showIdentifyView()
        } else {
          // Only the enter, pop-enter and pop-exit animations are set, so exit keeps the default.
          val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.nav_enter_anim)
            .setPopEnterAnim(R.anim.nav_pop_enter_anim)
            .setPopExitAnim(R.anim.nav_pop_exit_anim)
            .build()
          navController.navigate(itemId, null, navOptions)
          AnalyticsHelper.trackEvent(itemId)
        }
      })
  }

  private fun setIdentifyView() {
    findViewById<ImageView>(R.id.logoImageIdentify).clipToOutline = true
    val text = SpannableStringBuilder(getText(R.string.find_out_more_description))
    // The string resource carries an Annotation with the value web_link; its start and end bound
    // the clickable, accent-colored part of the text.
    val link = text.getSpans(0, text.length, Annotation::class.java).find { it.value == "web_link" }
    val clickableSpan = object : ClickableSpan() {
      override fun onClick(widget: View) {
        openWebsite()
      }

      override fun updateDrawState(ds: TextPaint) {
        // With the underline removed, the link stands out from the surrounding text by color
        // alone.
        ds.isUnderlineText = false
      }
    }
    val accentColor = ContextCompat.getColor(this, R.color.colorAccent)
    text.setSpan(clickableSpan, text.getSpanStart(link), text.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    text.setSpan(
      ForegroundColorSpan(accentColor), text.getSpanStart(link), text.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    val descriptionView = findViewById<IdentifyItem>(R.id.findOutMoreIdentify).findViewById<LetterSpacedTextView>(
      R.id.descriptionTextIdentify
    )
    descriptionView.text = text
    // LinkMovementMethod is what makes the ClickableSpan respond to taps.
    descriptionView.movementMethod = LinkMovementMethod.getInstance()
    // The sheet starts hidden and is expanded only by showIdentifyView.
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    findViewById<ImageButton>(R.id.closeImage).setOnClickListener {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }
  }

  private fun openWebsite() {
    // website_link is handed to ACTION_VIEW, so whichever installed app handles that URI opens it.
    val websiteIntent = Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.website_link)))
    startActivity(websiteIntent)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.toolbar_menu, menu)
    return true
  }

  /**
   * Setting either text also shows the info card; only setInfoViewVisibility(false) hides it
   * again.
   */
  override fun setInfoViewPrimaryText(primaryTextResId: Int) {
    findViewById<LetterSpacedTextView>(R.id.primaryTextToolbarInfo).setText(primaryTextResId)
    setInfoViewVisibility(true)
  }

  override fun setInfoViewSecondaryText(secondaryTextResId: Int) {
    findViewById<LetterSpacedTextView>(R.id.secondaryTextToolbarInfo).setText(secondaryTextResId)
    setInfoViewVisibility(true)
  }

  override fun setInfoViewVisibility(isVisible: Boolean) {
    findViewById<CardView>(R.id.toolbarInfoView).isVisible = isVisible
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The identify item opens the sheet here; any other item navigates to the destination whose id
    // matches the item id.
    if (item.itemId == R.id.identifyMenuItem) {
      showIdentifyView()
      return true
    }
    return item.onNavDestinationSelected(navController)
  }

  private fun showIdentifyView() {
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    // Scrolling back to the top makes each opening start at the beginning of the sheet's content.
    findViewById<NestedScrollView>(R.id.identifyView).scrollTo(0, 0)
  }

  override fun onSupportNavigateUp(): Boolean {
    return navController.navigateUp(appBarConfiguration)
  }

  override fun onBackPressed() {
    // Back only hides the sheet when it is expanded; in any other sheet state the default handling
    // runs.
    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    } else {
      super.onBackPressed()
    }
  }

  override fun setToolbarTitleColor(resId: Int) {
    findViewById<LetterSpacedTextView>(R.id.toolbarTitle).setTextColor(ContextCompat.getColor(this, resId))
  }

  companion object {
    /**
     * Share of the screen width given to the navigation drawer.
     */
    const val navDrawerWidthFactor = 0.816
  }
}
