/*
 * Groups the string codes of use case responses: status values, approval types, failure reasons
 * with safety categories, and local model availability.
 */
package com.motorola.aicore.sdk.model

/**
 * Every code is an instance val, not a const, so it is read through an instance, e.g.
 * UseCaseResponseImpl().COMPLETE.
 */
open class UseCaseResponseImpl {
    val USER_APPROVAL_NEEDED = "user_approval_needed"
    val UPDATE_PROGRESS = "update_progress"
    val IN_PROGRESS = "in_progress"
    val COMPLETE = "complete"
    val USER_CANCELED = "user_canceled"
    val FAILED = "failed"
    /**
     * The string differs from the name: USAGE_COMPLETE is "usage_information_ready".
     */
    val USAGE_COMPLETE = "usage_information_ready"

    /**
     * Nested classes are not inner, so they are built without an outer instance, e.g.
     * UseCaseResponseImpl.ApprovalType().
     */
    open class ApprovalType {
        val PERMISSION_REQUEST = "permission_request"
        val INTERNAL_PERMISSION_REQUEST = "internal_permission_request"
        val ACTION_APPROVAL_REQUEST = "action_approval_request"
    }

    open class Failure {
        val NOT_AVAILABLE = "not_available"
        /**
         * Some values do not echo their names: INTERNET is "failed_connectivity" and QUOTA_LIMIT
         * is "quota_used_up".
         */
        val INTERNET = "failed_connectivity"
        val AUTHENTICATION = "failed_authentication"
        val INPUT = "failed_input_invalid"
        val OUTPUT = "failed_output_invalid"
        val LIMIT = "failed_limit"
        val INPUT_CONTENT_SAFETY = "failed_input_safety"
        val NOT_ENOUGH_SPACE = "not_enough_space"
        val LANGUAGE_NOT_AVAILABLE = "language_not_available"
        val INPUT_TEXT_SMALL = "input_text_small"
        val INPUT_TEXT_BIG = "input_text_big"
        val ACCOUNT_FORBIDDEN = "account_forbidden"
        val QUOTA_LIMIT = "quota_used_up"
        val SERVER_ERROR = "server_error"
        val UNKNOWN_ERROR = "unknown_error"
        val BINDING = "binding"

        /**
         * Safety categories sit one level deeper and are reached through
         * UseCaseResponseImpl.Failure.Safety().
         */
        open class Safety {
            val HARMFUL = "harmful"
            val SENSITIVE = "sensitive"
            val SEXUALLY_EXPLICIT = "sexually_explicit"
            val HATE = "hate"
            val HARASSMENT = "harassment"
            val DANGEROUS = "dangerous"
            val TOXIC = "toxic"
            val CHILDREN = "children"
            val VIOLENCE = "violence"
            val VULGAR = "vulgar"
            val CELEBRITY = "celebrity"
            val OTHER = "other"
        }
    }

    open class LocalModelAvailability {
        val NOT_SUPPORTED = "not_supported"
        val NOT_DOWNLOADED = "not_downloaded"
        val DOWNLOADING = "downloading"
        val AVAILABLE = "available"
    }
}
