/*
 * Shows one record's image and formatted name full screen, and lets the user share the image file
 * or delete the record. The record is read lazily from the navigation arguments, and the view
 * model is created in onCreate, before onViewCreated uses it to format the name. Full screen is
 * applied again on every resume and whenever the window regains focus, through a listener held by
 * the base fragment. That listener is removed on delete and on destroy. Deletion goes through the
 * view model, and its callback switches to the UI thread before leaving the screen.
 */
package com.torrira.bumblebee.views

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.torrira.bumblebee.R
import com.torrira.bumblebee.custom_views.LetterSpacedTextView
import com.torrira.bumblebee.helpers.AnalyticsHelper
import com.torrira.bumblebee.models.Record
import com.torrira.bumblebee.repositories.RecordsRepository
import com.torrira.bumblebee.viewModels.ImageViewerViewModel
import com.torrira.bumblebee.views.base.BaseFragment

class ImageViewerFragment : BaseFragment() {
    private lateinit var viewModel: ImageViewerViewModel
    /**
     * Resolved on first access, which is setView. If the fragment was opened without a record
     * argument, ImageViewerFragmentArgs.fromBundle throws IllegalArgumentException at that point.
     */
    private val record: Record by lazy {
        val args: ImageViewerFragmentArgs by navArgs()
        args.record
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the delete action does not appear.
        setHasOptionsMenu(true)
        // Must be assigned before onViewCreated, because setView calls viewModel.getName.
        viewModel = ViewModelProvider(this).get(ImageViewerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_image_viewer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setView()
        setEventHandlers()
    }

    override fun onResume() {
        super.onResume()
        setFullScreen()
    }

    private fun setEventHandlers() {
        requireView().findViewById<LinearLayout>(R.id.shareLayoutImageViewer).setOnClickListener {
            shareImage()
        }
        // Only gaining focus reapplies full screen; losing focus does nothing.
        setOnWindowFocusChangedListener {
            if (it) {
                setFullScreen()
            }
        }
    }

    private fun setView() {
        requireView().findViewById<ImageView>(R.id.recordImageViewImageViewer).setImageBitmap(record.image)
        // Shows whatever viewModel.getName builds from the record name and the delimiter string
        // resource.
        requireView().findViewById<LetterSpacedTextView>(R.id.recordNameTextViewImageViewer).text =
            viewModel.getName(record.name, getString(R.string.record_name_delimiter))
    }

    private fun shareImage() {
        val context = requireContext()
        val imagePath = RecordsRepository.getFile(context, record)
        // The authority is the package name. getUriForFile throws IllegalArgumentException if the
        // file lies outside the paths configured for that provider.
        val imageUri = FileProvider.getUriForFile(
            context,
            context.applicationContext.packageName,
            imagePath
        )
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, imageUri)
            putExtra(Intent.EXTRA_TEXT, getString(R.string.prepopulate_text))
            type = "image/jpg"
        }
        val chooserIntent = Intent.createChooser(
            shareIntent,
            getString(R.string.share_image)
        )
        // Every package resolved for the chooser intent with MATCH_DEFAULT_ONLY is given read and
        // write grants on the content URI.
        val resInfoList: List<ResolveInfo> = context.packageManager.queryIntentActivities(
            chooserIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        for (resolveInfo in resInfoList) {
            val packageName: String = resolveInfo.activityInfo.packageName
            context.grantUriPermission(
                packageName,
                imageUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        startActivity(chooserIntent)
        // Logged right after the chooser opens, so it counts chooser launches, not completed
        // shares.
        val eventName = getString(R.string.share)
        AnalyticsHelper.trackEvent(eventName)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Uses the fixed deleteMenuItemId, so onOptionsItemSelected can recognise the item.
        menu.add(Menu.NONE, deleteMenuItemId, Menu.NONE, R.string.delete).apply {
            setIcon(R.drawable.ic_delete)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        // Hides the identify action on this screen; removeItem does nothing if no item has that
        // id.
        menu.removeItem(R.id.identifyMenuItem)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == deleteMenuItemId) {
            // The completion callback is wrapped in runOnUiThread, so it can be called from any
            // thread. The focus listener is removed before popping, so full screen is no longer
            // triggered while leaving.
            viewModel.deleteRecord(record) {
                requireActivity().runOnUiThread {
                    removeOnWindowFocusChangedListener()
                    findNavController().popBackStack()
                }
            }
            // Returns true at once, before the deletion has finished.
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers exits other than delete; after a delete the listener is removed a second time.
        removeOnWindowFocusChangedListener()
    }

    companion object {
        private const val deleteMenuItemId = 100001
    }
}
