package com.ralvotra.android.view.activity;

/**
 * Picks a document already shared in the user's boards for a new post. It is the board file
 * search of {@link SearchBoardFiles}: the chosen file comes back as "media_model_object".
 */
public class BoardDocumentSelection extends SearchBoardFiles {
}
