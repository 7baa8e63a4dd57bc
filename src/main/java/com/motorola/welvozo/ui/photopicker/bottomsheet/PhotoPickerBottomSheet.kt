/*
 * Shows a bottom sheet where the user picks an image from a grid of recent images, the system
 * photo picker or the camera. It then sends the chosen URI and its ImageSource back as a fragment
 * result under RESULT_KEY, after popping itself from the back stack. Four activity-result
 * launchers pass their outcomes to handler methods. The view model holds the option list and the
 * current selection, and the selectedUri observer switches between the picker grid and the
 * preview. Media permission is checked as soon as the view exists, while camera permission is
 * requested only when the camera option is tapped.
 */
package com.motorola.welvozo.ui.photopicker.bottomsheet

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowCompat
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import adapter.PhotoPickerAdapter
import binding.PhotoPickerSheetBinding
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dialog.PermissionExplanationDialogFragment
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import app.model.ImageSource
import model.PhotoPickerOption
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.ColorRes
import theme.StyleRes
import util.FragmentNavigator
import util.ToastUtils
import util.ToolbarHelper
import util.ViewUtils
import viewmodel.PhotoPickerViewModel

class PhotoPickerBottomSheet : BottomSheetDialogFragment() {

    private val viewModel: PhotoPickerViewModel by viewModel()
    private var binding: PhotoPickerSheetBinding? = null
    private var adapter: PhotoPickerAdapter? = null
    /**
     * Set just before a permission request; if this is false and the rationale check is still
     * false after a denial, the handlers treat the permission as blocked rather than simply
     * declined.
     */
    private var cameraRationale = false
    private var mediaRationale = false
    /**
     * Set when the user is sent to the app settings screen so that the next onResume rechecks
     * media permission once.
     */
    private var openedSettings = false

    /**
     * Launchers are registered as property initializers because the Activity Result API requires
     * registration before the fragment is created.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        onCameraResult(result)
    }

    private val pickMediaLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        onImagePicked(uri)
    }

    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        onCameraPermissionResult(granted)
    }

    private val mediaPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { granted ->
        onMediaPermissionResult(granted)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        // The binding is kept until onDestroyView, and every view access goes through
        // binding?.run, so calls made after that point do nothing.
        return PhotoPickerSheetBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so that it is in place when the dialog is built.
        setStyle(STYLE_NORMAL, StyleRes.ThemeOverlay_App_BottomSheetDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onResume() {
        super.onResume()
        // This acts only when returning from settings with the permission now granted; in that
        // case it loads the images and shows the grid.
        if (openedSettings &&
            FragmentNavigator.isGranted(this, READ_MEDIA_IMAGES)
        ) {
            viewModel.loadRecentImages()
            showPicker()
        }
        // Cleared on every resume, so later resumes do not reload.
        openedSettings = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { window ->
            window.navigationBarColor = window.context.getColor(ColorRes.navigationBar)
            WindowCompat.getInsetsController(window, window.decorView).apply {
                // Light navigation bar icons are requested only when the app is not in dark mode,
                // to contrast with the navigationBar colour set just above.
                isAppearanceLightNavigationBars = !FragmentNavigator.isDarkMode(this@PhotoPickerBottomSheet)
            }
        }
        setupButtons()
        checkMediaPermission()
        observeViewModel()
    }

    private fun setupButtons() {
        binding?.run {
            adapter = PhotoPickerAdapter(::onOptionClick).also {
                photoRecycler.adapter = it
            }
            val event = Lifecycle.Event.ON_DESTROY
            ViewUtils.onEvent(replaceButton, viewLifecycleOwner, event) {
                // Clears the choice with a null URI and ImageSource.NONE; once selectedUri emits
                // null, the observer shows the picker again.
                viewModel.selectImage(null, ImageSource.NONE)
            }
            ViewUtils.onEvent(confirmButton, viewLifecycleOwner, event) {
                // Does nothing while no URI is selected.
                viewModel.selectedUri.value?.let { uri ->
                    returnSelection(uri, viewModel.getSelectedSource())
                }
            }
            ViewUtils.onEvent(requestMediaButton, viewLifecycleOwner, event) {
                // While the system still allows a rationale, the permission can be asked for again
                // directly.
                if (shouldShowRequestPermissionRationale(READ_MEDIA_IMAGES)) {
                    mediaPermissionLauncher.launch(READ_MEDIA_IMAGES)
                } else {
                    // Permission can no longer be requested: send the user to the settings and recheck on resume
                    activity?.let { ToolbarHelper.openAppSettings(it) }
                    openedSettings = true
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.options.observe(viewLifecycleOwner) { options ->
            adapter?.submitList(options)
        }
        // The selection alone decides whether the preview or the picker is visible.
        viewModel.selectedUri.observe(viewLifecycleOwner) { uri ->
            if (uri != null) {
                showSelectedPhoto(uri)
            } else {
                showPicker()
            }
        }
    }

    private fun checkMediaPermission() {
        if (FragmentNavigator.isGranted(this, READ_MEDIA_IMAGES)) {
            viewModel.loadRecentImages()
            showPicker()
        } else {
            // Recorded before launching so that onMediaPermissionResult can tell a blocked
            // permission from an ordinary refusal.
            mediaRationale = shouldShowRequestPermissionRationale(READ_MEDIA_IMAGES)
            mediaPermissionLauncher.launch(READ_MEDIA_IMAGES)
        }
    }

    private fun releaseViews() {
        // The RecyclerView's adapter is detached before the references are dropped so it holds
        // nothing after the view is gone.
        binding?.photoRecycler?.adapter = null
        binding = null
        adapter = null
    }

    private fun showPicker() {
        binding?.run {
            ViewUtils.hide(containerSelectedPhoto)
            ViewUtils.show(containerPicker)
            ViewUtils.hide(noPermissionPhotoPicker)
        }
    }

    private fun showNoPermissionPicker() {
        // Returns early if the no-permission view is already visible, which avoids repeating the
        // log and toggling the views again.
        if (binding?.noPermissionPhotoPicker?.visibility == View.VISIBLE) return
        AppLogger { "showPickerWithoutMedia" }
        binding?.run {
            ViewUtils.hide(containerSelectedPhoto)
            ViewUtils.show(noPermissionPhotoPicker)
            ViewUtils.hide(containerPicker)
        }
    }

    private fun showSelectedPhoto(uri: Uri) {
        binding?.run {
            AppLogger { "Media selected: $uri" }
            // Glide loads the URI straight into the preview image view.
            Glide.with(root.context).load(uri).into(selectedPhoto)
            ViewUtils.hide(containerPicker)
            ViewUtils.show(containerSelectedPhoto)
        }
    }

    private fun onOptionClick(option: PhotoPickerOption) {
        when (option) {
            PhotoPickerOption.Gallery -> openGallery()
            // The camera goes through the permission check first; recent images are selected at
            // once with ImageSource.RECENT.
            PhotoPickerOption.Camera -> requestCameraPermission()
            is PhotoPickerOption.Recent -> viewModel.selectImage(option.uri, ImageSource.RECENT)
        }
    }

    private fun openGallery() {
        pickMediaLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
        )
    }

    private fun onImagePicked(uri: Uri?) {
        AppLogger { "Picker - Selected URI: $uri" }
        uri?.let {
            context?.contentResolver?.apply {
                // Asks the content resolver to keep read access to the picked URI beyond the
                // current temporary grant.
                takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            viewModel.selectImage(it, ImageSource.GALLERY)
        }
    }

    private fun onCameraResult(result: ActivityResult) {
        // Any result code other than RESULT_OK is treated as a cancel and only logged.
        if (result.resultCode == Activity.RESULT_OK) {
            lifecycleScope.launch {
                // On success, a URI is obtained from the view model inside a coroutine and
                // returned with ImageSource.CAMERA.
                val uri = viewModel.createImageUri()
                returnSelection(uri, ImageSource.CAMERA)
            }
        } else {
            AppLogger { "User explicit cancelled the camera operation" }
        }
    }

    private fun onCameraPermissionResult(granted: Boolean) {
        if (granted) {
            launchCamera()
        } else if (!cameraRationale && !shouldShowRequestPermissionRationale(CAMERA)) {
            showPermissionExplanation()
        }
    }

    private fun onMediaPermissionResult(granted: Boolean) {
        if (granted) {
            viewModel.loadRecentImages()
            showPicker()
        } else if (!mediaRationale && !shouldShowRequestPermissionRationale(READ_MEDIA_IMAGES)) {
            showNoPermissionPicker()
        } else {
            findNavController().popBackStack()
        }
    }

    private fun requestCameraPermission() {
        // Already granted skips the request; otherwise the rationale state is saved before
        // launching, as for media.
        if (FragmentNavigator.isGranted(this, CAMERA)) {
            launchCamera()
        } else {
            cameraRationale = shouldShowRequestPermissionRationale(CAMERA)
            cameraPermissionLauncher.launch(CAMERA)
        }
    }

    private fun launchCamera() {
        // Runs only when a context exists and the device has a camera; otherwise the recent images
        // are reloaded instead.
        context?.takeIf { ToastUtils.hasCamera(it) }?.run {
            lifecycleScope.launch {
                val intent = createCameraIntent()
                cameraLauncher.launch(intent)
            }
        } ?: viewModel.loadRecentImages()
    }

    private fun showPermissionExplanation() {
        FragmentNavigator.show(
            fragment = this,
            dialog = PermissionExplanationDialogFragment(),
        )
    }

    private fun returnSelection(uri: Uri, source: ImageSource) {
        // The sheet is popped first and the result is set afterwards; the caller reads the URI as
        // a string and the source as a Serializable.
        findNavController().popBackStack()
        setFragmentResult(
            RESULT_KEY,
            Bundle().apply {
                putString(RESULT_URI, uri.toString())
                putSerializable(RESULT_IMAGE_SOURCE, source)
            },
        )
    }

    /**
     * EXTRA_OUTPUT tells the camera app where to write the photo. The read and write grant flags
     * apply to the ClipData URI, so the camera app may write to the URI created by the view model.
     */
    private suspend fun createCameraIntent(): Intent {
        val uri = viewModel.createImageUri()
        return Intent().apply {
            action = MediaStore.ACTION_IMAGE_CAPTURE
            putExtra(MediaStore.EXTRA_OUTPUT, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri)
        }
    }

    companion object {
        /**
         * These keys are shared with the caller, which listens for RESULT_KEY and reads the two
         * values from the bundle.
         */
        const val RESULT_KEY = "picker_ok"
        const val RESULT_URI = "picker_selected_uri"
        const val RESULT_IMAGE_SOURCE = "picker_image_source"
    }
}
