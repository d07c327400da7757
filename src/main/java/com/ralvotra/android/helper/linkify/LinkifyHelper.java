/*
 * Turns stored post text into clickable spans for mentions, hashtags and web URLs.
 * encodeUserTaggingString stores a mention as an encoded token holding user id, username and full
 * name. appendMentionLinks decodes those tokens back to plain @username text and collects the
 * users. addTagging lays spans over that plain text, reports the hashtags it finds and routes
 * clicks to an OnLinkClickListener. setText puts the result into a TextView, with listeners that
 * forward clicks to TaggingHelper.
 */
package com.ralvotra.android.helper.linkify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.widget.TextView;

import com.ralvotra.android.helper.TaggingHelper;
import com.ralvotra.android.rest.model.UserModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyHelper {

	private static final String mentionEncodedPatternRegex = "@([0-9]+)!~~!([^\\s]+)!~~!([^\\s]+)!>>!";
	private static final String mentionDecodedPatternRegex = "^[@][\\w.]+|(?<=\\s)[@][\\w.]+";

	/**
	 * A hashtag is # plus word characters, either at the very start or right after a non-word
	 * character. In "go #fun!" the match is #fun, while the # in "a#b" is not matched.
	 */
	private static final String hashtagPatternRegex = "^[#][\\w]+|(?<=\\W)#[\\w]+";

	private static final String mentionEncodedStartSeparator = "";
	private static final String mentionEncodedSeparator = "!~~!";
	private static final String mentionEncodedEndSeparator = "!>>!";

	public static final boolean USER_TAGGING = true;
	public static final boolean HASHTAG = true;

	/**
	 * Holds span-click callbacks plus two reporting hooks. appendMentionLinks calls
	 * onGettingTaggedUsers with the decoded users and plain text, and addTagging calls
	 * onGettingHashTags with every hashtag match.
	 */
	public interface OnLinkClickListener {

		void onLinkClickedAtTheRate(UserModel user, String pattern);

		void onLinkClickedHash(int hashId, String pattern);

		void onGettingTaggedUsers(List<UserModel> userList, String modifiedText);

		void onGettingHashTags(List<String> hashTags, String modifiedText);
	}

	public static void setText(final Context context, TextView textView,
							   String rawString, boolean setClickable,
							   final LinkifyUserSpan.Theme theme) {
		setText(context, textView, rawString, null, setClickable, theme);
	}

	public static void setText(final Context context, TextView textView,
							   String rawString, List<UserModel> taggedUserModel,
							   boolean setClickable, final LinkifyUserSpan.Theme theme) {
		// With no user list, the text is treated as encoded and decoded here, and clicks go to
		// TaggingHelper. With a user list, the text is taken as already plain, and spans are laid
		// with no-op click callbacks and THEME_NORMAL.
		if (taggedUserModel == null) {
			textView.setText(getLinkedString(context, rawString, new OnLinkClickListener() {

				@Override
				public void onLinkClickedHash(int hashId, final String pattern) {
					TaggingHelper.handleHashTag(context, hashId, pattern);
				}

				@Override
				public void onLinkClickedAtTheRate(final UserModel user, String pattern) {
					TaggingHelper.handleMentionTag(context, user, pattern);
				}

				@Override
				public void onGettingTaggedUsers(List<UserModel> userList, String modifiedText) {
				}

				@Override
				public void onGettingHashTags(List<String> hashTags, String modifiedText) {
				}

			}, theme));
		} else {
			textView.setText(addTagging(context, new OnLinkClickListener() {
				@Override
				public void onLinkClickedHash(int hashId, String pattern) {
				}

				@Override
				public void onLinkClickedAtTheRate(UserModel user, String pattern) {
				}

				@Override
				public void onGettingTaggedUsers(List<UserModel> userList, String modifiedText) {

				}

				@Override
				public void onGettingHashTags(List<String> hashTags, String modifiedText) {

				}
			}, taggedUserModel, rawString, LinkifyUserSpan.Theme.THEME_NORMAL));
		}

		// Without a movement method the spans are drawn, but taps on them are not dispatched.
		if (setClickable)
			textView.setMovementMethod(LinkMovementMethod.getInstance());

		// Stops a tapped span from showing the default selection highlight.
		textView.setHighlightColor(Color.TRANSPARENT);
	}

	public static String encodeUserTaggingString(
			List<UserModel> userModelList, String str) {
		for (UserModel userModel : userModelList) {
			// Pattern.quote makes regex characters in a username literal, and quoteReplacement
			// stops $ or \ in the encoded text from being read as group references. The lookahead
			// keeps @ann from matching inside @anna or @ann.b, yet still matches @ann followed by
			// a sentence-ending period.
			str = str.replaceAll("@" + Pattern.quote(userModel.getUsername()) + "(?!\\w|\\.\\w)",
					Matcher.quoteReplacement("@" + encodeUserTaggingString(userModel)));
		}

		return str;
	}

	public static String encodeUserTaggingString(UserModel userModel) {
		StringBuilder str = new StringBuilder();

		// Spaces become %20 so each part fits the whitespace-free groups of the encoded regex;
		// decodeUserTaggingString reverses this.
		str.append(mentionEncodedStartSeparator + userModel.getId()
				+ mentionEncodedSeparator
				+ userModel.getUsername().replace(" ", "%20")
				+ mentionEncodedSeparator
				+ userModel.getFullName().replace(" ", "%20")
				+ mentionEncodedEndSeparator);

		return str.toString().replace(" ", "%20");
	}

	/**
	 * Expects a matcher positioned on a match of the encoded pattern. An id too long for int gives
	 * null instead of a user.
	 */
	public static UserModel decodeUserTaggingString(Matcher matcher) {
		try {
			UserModel userModel = new UserModel();
			userModel.setId(Integer.parseInt(matcher.group(1)));
			userModel.setUsername(matcher.group(2).replace("%20", " "));
			userModel.setName(matcher.group(3).replace("%20", " "));
			return userModel;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
	}



	public static String getDecodedString(Context context, String rawString,LinkifyUserSpan.Theme theme) {
		SpannableString spa = appendMentionLinks(context,rawString,new OnLinkClickListener() {
			
			@Override
			public void onLinkClickedHash(int hashId, String pattern) {
				
			}
			
			@Override
			public void onLinkClickedAtTheRate(UserModel user, String pattern) {
			}

			@Override
			public void onGettingTaggedUsers(List<UserModel> userList, String modifiedText) {

			}

			@Override
			public void onGettingHashTags(List<String> hashTags, String modifiedText) {

			}

		},theme);
		
		return spa.toString();
	}

	public static SpannableString getLinkedString(final Context context,
												  final String rawString, OnLinkClickListener onLinkClickListener,
												  final LinkifyUserSpan.Theme theme) {
		return appendMentionLinks(context,rawString, onLinkClickListener,theme);
	}

	private static SpannableString appendMentionLinks(final Context context,String rawString,
													  final OnLinkClickListener onLinkClickListener,final LinkifyUserSpan.Theme theme) {

		// Null input gives an empty result and fires no listener callbacks.
		if (rawString == null) {
			return new SpannableString("");
		}

		Pattern mentionEncodedPattern = Pattern
				.compile(mentionEncodedPatternRegex);
		Matcher mentionEncodedMatcher = mentionEncodedPattern.matcher(rawString);

		String userText = rawString;

		int matchStart;
		int matchEnd;

		UserModel userModel;

		String inputPattern;
		String replacementPattern;

		String rawUsername;

		Set<UserModel> userModelSet = new HashSet<UserModel>();
		List<UserModel> userModelList = new ArrayList<UserModel>();

		while (mentionEncodedMatcher.find()) {
			matchStart = mentionEncodedMatcher.start();
			matchEnd = mentionEncodedMatcher.end();

			// Takes everything after the @ of the match, e.g. 42!~~!ann!~~!Ann%20Lee!>>!. It is
			// then replaced by ann, which leaves @ann in the text.
			rawUsername = rawString.substring(matchStart + 1, matchEnd);

			userModel = null;
			try{
				userModel = decodeUserTaggingString(mentionEncodedMatcher);
			}catch(Exception e){
				e.printStackTrace();
			}
			if (userModel != null) {
				userModelSet.add(userModel);

				inputPattern = rawUsername;
				replacementPattern = userModel.getUsername();

				// String.replace swaps every occurrence of the token. Match offsets stay valid
				// because the matcher scans rawString, not the shrinking userText.
				userText = userText.replace(inputPattern, replacementPattern);
			}
		}

		// The list follows HashSet iteration order, not the order of mentions in the text.
		userModelList.addAll(userModelSet);

		onLinkClickListener.onGettingTaggedUsers(userModelList, userText);

		// Spans are built over the decoded text, so addTagging searches for plain @username.
		return addTagging(context, onLinkClickListener, userModelList, userText,theme);
	}


	public static SpannableString addTagging(final Context context,final OnLinkClickListener onLinkClickListener,final List<UserModel> userModelList, String modifiedString,LinkifyUserSpan.Theme tagTheme){

		// Spans are laid in three passes over the same plain text: users, then hashtags, then
		// URLs. Later passes do not remove spans set earlier.
		SpannableString stringBuilder = new SpannableString(modifiedString);

		final LinkifyUserSpan.Theme theme = tagTheme == null ? LinkifyUserSpan.Theme.THEME_NORMAL : tagTheme;

		for (UserModel userModel:userModelList) {
			try{
				final Matcher mentionMatcher = Pattern.compile("@"
						+ Pattern.quote(userModel.getUsername()) + "(?!\\w|\\.\\w)").matcher(modifiedString);
				// Only the first occurrence of each username gets a span; for @ann found at index
				// 6, the span covers 6 to 10. If the name is absent, start is -1 and setSpan
				// rejects the range, so the catch skips that user.
				final int start = mentionMatcher.find() ? mentionMatcher.start() : -1;
				final int end = start + ("@" + userModel.getUsername())
						.length();
				final LinkifyUserSpan linkifySpan = new LinkifyUserSpan(context,userModel,userModel.getUsername(), theme) {
					@Override
					public void onSpanClicked(UserModel user, String pattern) {
						onLinkClickListener.onLinkClickedAtTheRate(user,pattern);
					}
				};

				stringBuilder.setSpan(linkifySpan, start, end,
						SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

			}catch (Exception e){
				e.printStackTrace();
			}

		}



		// Each hashtag match gets a span with a null user. Its click reports hash id 0 and the tag
		// text, including the #.
		Pattern hashtagPattern = Pattern.compile(hashtagPatternRegex);
		Matcher hashtagMatcher = hashtagPattern.matcher(modifiedString);

		int matchStart;
		int matchEnd;

		List<String> hashTagList = new ArrayList<String>();

		String pattern;

		while (hashtagMatcher.find()) {
			matchStart = hashtagMatcher.start();
			matchEnd = hashtagMatcher.end();

			pattern = modifiedString.substring(matchStart, matchEnd);

			hashTagList.add(pattern);
			LinkifyUserSpan linkifySpan = new LinkifyUserSpan(context,null,pattern,theme) {
				@Override
				public void onSpanClicked(UserModel user, String pattern) {
					onLinkClickListener.onLinkClickedHash(0, pattern);
				}
			};

			stringBuilder.setSpan(linkifySpan, matchStart, matchEnd,
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		//add for url
		Pattern fullUrlPattern = Patterns.WEB_URL;
		Matcher fullUrlMatcher = fullUrlPattern.matcher(modifiedString);
		while (fullUrlMatcher.find()){
			matchStart = fullUrlMatcher.start();
			matchEnd = fullUrlMatcher.end();
			pattern = modifiedString.substring(matchStart, matchEnd);

			LinkifyUrlSpan linkifySpan = new LinkifyUrlSpan(context,pattern,theme) {
				@Override
				public void onSpanClicked(String pattern) {
					try {
						Uri uri = null;
						// (?is) makes the scheme test case-insensitive and lets . cross line
						// breaks.
						if (pattern.matches("(?is)(https?|ftp|rtsp)://.*")) {
							uri = Uri.parse(pattern);
						} else {
							uri = Uri.parse("http://" + pattern);
						}
						Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
						context.startActivity(webIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			stringBuilder.setSpan(linkifySpan, matchStart, matchEnd,
					SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		}



		// Reports the tags in text order, duplicates included, after all spans are set.
		onLinkClickListener.onGettingHashTags(hashTagList, modifiedString);

		return stringBuilder;
	}

}
