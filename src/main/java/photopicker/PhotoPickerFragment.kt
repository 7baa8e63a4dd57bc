/*
 * Abstract fragment that lets the user pick a photo from a recent item, the system image picker or
 * the camera, shows it, and passes the confirmed Uri and its source to the subclass. Every
 * selection goes through viewModel.selectPhoto, and the selectedUri observer then decides which of
 * three panels is visible: selected photo, picker, or no-permission picker. The activity-result
 * launchers are field initializers so that they are registered before the fragment is created.
 * onViewCreated runs onViewReady, setupViews, observeViewModel and then requestMediaPermission,
 * and binding and adapter exist only between onCreateView and onDestroyView.
 */
package photopicker

import adapter.PhotoPickerAdapter
import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.binding.DetailScrollBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dialog.PermissionExplanationDialogFragment
import kotlinx.coroutines.launch
import logging.logD
import app.model.ImageSource
import model.PhotoPickerOption
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.bindAction
import util.gone
import util.hasCamera
import util.hasPermission
import util.openAppSettings
import util.showDialog
import util.visible
import viewmodel.PhotoPickerViewModel

abstract class PhotoPickerFragment : Fragment() {

	/**
	 * Set in onCreateView and nulled in onDestroyView, so every helper that touches views returns
	 * early when it is null.
	 */
	private var binding: DetailScrollBinding? = null

	private val viewModel: PhotoPickerViewModel by viewModel()

	private var adapter: PhotoPickerAdapter? = null
	/**
	 * Holds whether a rationale could be shown just before the camera request, so the result
	 * callback can tell an ordinary denial from one where the system showed no dialog.
	 */
	private var cameraPermissionRequested = false

	// -------------------------------------------------------------------------
	// Tela
	// -------------------------------------------------------------------------

	abstract val titleRes: Int
	abstract val subtitleRes: Int

	protected abstract fun onPhotoConfirmed(uri: Uri, source: ImageSource)
	protected abstract fun onViewReady()

	/**
	 * Available to subclasses; it blocks replace and confirm and shows the animated border until
	 * resetSelection calls stopLoading.
	 */
	protected fun startLoading() {
		val b = binding ?: return
		b.replaceButton.isEnabled = false
		b.confirmButton.isEnabled = false
		b.animatedBorder.visible()
	}

	private fun stopLoading() {
		val b = binding ?: return
		b.replaceButton.isEnabled = true
		b.confirmButton.isEnabled = true
		b.animatedBorder.gone()
	}

	/**
	 * Selecting null makes the selectedUri observer fall back to the picker or the no-permission
	 * panel.
	 */
	protected fun resetSelection() {
		viewModel.selectPhoto(null, ImageSource.NONE)
		stopLoading()
	}

	/**
	 * Reads the current LiveData value, so it reflects the last selectPhoto call that has been
	 * applied.
	 */
	protected fun hasSelectedPhoto(): Boolean {
		return viewModel.selectedUri.value != null
	}

	/**
	 * Adapter callback; a recent item is selected directly, with no launcher involved.
	 */
	private fun onClick(option: PhotoPickerOption) {
		when (option) {
			PhotoPickerOption.Camera -> requestCameraPermission()
			PhotoPickerOption.Gallery -> launchGallery()
			is PhotoPickerOption.Recent -> {
				viewModel.selectPhoto(option.uri, ImageSource.RECENT)
			}
		}
	}

	// -------------------------------------------------------------------------
	// Camera
	// -------------------------------------------------------------------------

	private fun launchCamera() {
		// Also true when the fragment has no context; the camera button is hidden so the user
		// cannot retry.
		if (context?.hasCamera() != true) {
			binding?.cameraButton?.gone()
			viewModel.reset()
			return
		}

		// createCameraUri is suspending, so the intent is built inside a coroutine tied to the
		// fragment lifecycle.
		lifecycleScope.launch {
			cameraLauncher.launch(buildCameraIntentSuspend())
		}
	}

	private fun launchGallery() {
		pickMediaLauncher.launch(
			PickVisualMediaRequest(
				ActivityResultContracts.PickVisualMedia.ImageOnly
			)
		)
	}

	private val cameraLauncher =
		registerForActivityResult(
			ActivityResultContracts.StartActivityForResult()
		) { result ->
			onCameraResult(result)
		}

	private val pickMediaLauncher =
		registerForActivityResult(
			ActivityResultContracts.PickVisualMedia()
		) { uri ->
			onPhotoPicked(uri)
		}

	private val cameraPermissionLauncher =
		registerForActivityResult(
			ActivityResultContracts.RequestPermission()
		) { granted ->
			onCameraPermissionResult(granted)
		}

	private val mediaPermissionLauncher =
		registerForActivityResult(
			ActivityResultContracts.RequestPermission()
		) { granted ->
			onMediaPermissionResult(granted)
		}

	private fun onCameraPermissionResult(granted: Boolean) {
		when {
			granted -> {
				launchCamera()
			}

			// Denied case: the dialog appears only when no rationale was available before the
			// request and none is available now. Example: after a permanent denial both are false,
			// the request returns false at once, and the explanation dialog opens.
			cameraPermissionRequested || shouldShowRequestPermissionRationale(
				android.Manifest.permission.CAMERA
			) -> Unit

			else -> {
				showPermissionDialog()
			}
		}
	}

	private fun onMediaPermissionResult(granted: Boolean) {
		when {
			// A grant resets the view model; the new selectedUri then picks the panel.
			granted -> viewModel.reset()
			else -> showNoPermissionPicker()
		}
	}

	private fun setupViews() {
		val b = binding ?: return

		// The adapter is rebuilt for each new view and dropped again in clearBindings.
		adapter = PhotoPickerAdapter(::onClick)

		b.recyclerView.adapter = adapter

		b.labelTwo.setText(subtitleRes)
		b.labelOne.setText(titleRes)

		b.cameraButton.bindAction(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
			requestCameraPermission()
		}

		b.albumButton.bindAction(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
			launchGallery()
		}

		b.replaceButton.bindAction(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
			resetSelection()
		}

		b.confirmButton.bindAction(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
			// The source is read from the view model when confirm is clicked; with no selection
			// the click does nothing.
			viewModel.selectedUri.value?.let { uri ->
				onPhotoConfirmed(uri, viewModel.source)
			}
		}

		b.launchPadRequestMediaButton.bindAction(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) {
			// If a rationale can be shown, the permission is requested again; otherwise the user
			// is sent to the app settings screen, and onResume picks up any grant there.
			if (shouldShowRequestPermissionRationale(
					Manifest.permission.READ_MEDIA_IMAGES
				)
			) {
				mediaPermissionLauncher.launch(
					Manifest.permission.READ_MEDIA_IMAGES
				)
			} else {
				activity?.openAppSettings()
			}
		}

	}

	// -------------------------------------------------------------------------
	// Observe ViewModel
	// -------------------------------------------------------------------------

	private fun observeViewModel() {
		viewModel.options.observe(viewLifecycleOwner) { options ->
			adapter?.submitList(options)
		}

		// Priority: a selected photo wins, then the picker if media access is granted, else the
		// no-permission panel.
		viewModel.selectedUri.observe(viewLifecycleOwner) { uri ->
			when {
				uri != null -> {
					showSelectedPhoto(uri)
				}

				hasPermission(Manifest.permission.READ_MEDIA_IMAGES) -> {
					showPhotoPicker()
				}

				else -> {
					showNoPermissionPicker()
				}
			}
		}
	}

	private fun showPermissionDialog() {
		showDialog(PermissionExplanationDialogFragment())
	}

	private fun showPhotoPicker() {
		val b = binding ?: return
		// The early return skips redundant visibility changes and repeated logs when the observer
		// fires more than once.
		if (b.mainPhotoPicker.isVisible) return
		logD { "showPicker" }
		b.containerSelectedPhoto.gone()
		b.noPermissionPhotoPicker.gone()
		b.mainPhotoPicker.visible()
	}

	private fun showNoPermissionPicker() {
		val b = binding ?: return
		if (b.noPermissionPhotoPicker.isVisible) return
		logD { "showPickerWithoutMedia" }
		b.containerSelectedPhoto.gone()
		// The camera button is shown in this panel only on devices with a camera.
		if (context?.hasCamera() == true) {
			b.cameraButton.visible()
		} else {
			b.cameraButton.gone()
		}
		b.noPermissionPhotoPicker.visible()
		b.mainPhotoPicker.gone()
	}

	private fun showSelectedPhoto(uri: Uri) {
		val b = binding ?: return
		logD { "Media selected: $uri" }
		val t = Glide
			.with(b.root.context)
			.load(uri)

		if (viewModel.source == ImageSource.CAMERA) {
			// Camera captures bypass the disk and memory caches
			t.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
		}

		t.into(b.avatarImage)

		b.mainPhotoPicker.gone()
		b.noPermissionPhotoPicker.gone()
		b.containerSelectedPhoto.visible()
	}

	// -------------------------------------------------------------------------
	// Resultados de activities
	// -------------------------------------------------------------------------

	private fun clearBindings() {
		// The RecyclerView is detached from the adapter before both references are dropped.
		binding?.recyclerView?.adapter = null
		binding = null
		adapter = null
	}

	private fun onPhotoPicked(uri: Uri?) {
		logD { "Picker - Selected URI: $uri" }
		if (uri != null) {
			// Asks for a persistable read grant for the picked Uri before storing the selection; a
			// null Uri means the picker was dismissed and nothing changes.
			val flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
			context?.contentResolver?.takePersistableUriPermission(uri, flags)
			viewModel.selectPhoto(uri, ImageSource.GALLERY)
		}
	}

	private fun onCameraResult(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_OK) {
			lifecycleScope.launch {
				// The Uri selected is whatever createCameraUri returns here, not the one read back
				// from the intent.
				val uri = viewModel.createCameraUri()
				viewModel.selectPhoto(uri, ImageSource.CAMERA)
			}
		} else {
			// A cancelled or failed capture leaves the current selection as it was.
			logD { "User explicit cancelled the camera operation" }
		}
	}

	// -------------------------------------------------------------------------
	// Camera intent
	// -------------------------------------------------------------------------

	private suspend fun buildCameraIntentSuspend(): Intent {
		return Intent().apply {
			val uri = viewModel.createCameraUri()
			action = MediaStore.ACTION_IMAGE_CAPTURE
			// EXTRA_OUTPUT tells the capture app where to write the image, and the grant flags
			// together with clipData give it read and write access to that Uri.
			putExtra(MediaStore.EXTRA_OUTPUT, uri)
			addFlags(
				Intent.FLAG_GRANT_READ_URI_PERMISSION or
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION
			)
			clipData = ClipData.newRawUri("output", uri)
		}
	}

	// -------------------------------------------------------------------------
	// Permission
	// -------------------------------------------------------------------------

	private fun requestCameraPermission() {
		when {
			hasPermission(Manifest.permission.CAMERA) -> {
				launchCamera()
			}

			else -> {
				// The rationale state must be saved before launching, because the callback
				// compares it with the state after the user's answer.
				cameraPermissionRequested =
					shouldShowRequestPermissionRationale(
						Manifest.permission.CAMERA
					)
				cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
			}
		}
	}

	/**
	 * Runs once per view creation; if media access is already granted, only a reset is needed.
	 */
	private fun requestMediaPermission() {
		when {
			hasPermission(Manifest.permission.READ_MEDIA_IMAGES) -> {
				viewModel.reset()
			}

			else -> {
				mediaPermissionLauncher.launch(
					Manifest.permission.READ_MEDIA_IMAGES
				)
			}
		}
	}

	// -------------------------------------------------------------------------
	// Lifecycle
	// -------------------------------------------------------------------------

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// The layout is inflated without the container, so it is not attached to the parent here.
		binding = DetailScrollBinding.inflate(layoutInflater)
		return binding?.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The subclass hook runs before the views are wired and observed.
		onViewReady()
		setupViews()
		observeViewModel()
		requestMediaPermission()
	}

	override fun onResume() {
		super.onResume()
		binding?.let { b ->
			if (b.noPermissionPhotoPicker.isVisible && hasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
				viewModel.reset()
				showPhotoPicker()
			}
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearBindings()
	}
}
