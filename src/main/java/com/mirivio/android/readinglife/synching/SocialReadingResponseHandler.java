/*
 * Parses the social-reading XML response into chapter pulse data, comments with their replies, and
 * author profiles, all kept in maps the caller reads after parsing. The SAX callbacks share one
 * state machine: doStartElement sets a State or a flag, doCharacters writes the element's text
 * into the current comment, profile or chapter fields, and doEndElement commits the finished
 * object and resets state to None. Whos-reading and book-stats sections are not parsed here: while
 * inside one, every callback is forwarded to a filler that writes into the shared whos-reading and
 * volume-social-data maps. setLocalComments must be called before any Comment element ends,
 * because the end step looks up that map.
 */
package com.mirivio.android.readinglife.synching;

import android.text.TextUtils;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.UserProfile;
import com.mirivio.android.content.VolumeSocialData;
import com.mirivio.android.providers.responsehandlers.BaseResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.providers.responsehandlers.IResponseHandlerFiller;
import com.mirivio.android.providers.responsehandlers.SocialBookStatsResponseFiller;
import com.mirivio.android.providers.responsehandlers.WhosReadingResponseFiller;
import com.mirivio.android.reading.data.ChapterPulseData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses responses for comments and pulse data
 *
 */

public class SocialReadingResponseHandler extends BaseResponseHandler implements IResponseHandler<Collection<ChapterPulseData>> {
	
	/**
	 * Pulse data keyed by volume id concatenated with chapter file name; its values are the
	 * handler's result.
	 */
	private HashMap<String, ChapterPulseData> chapterPulseData = new HashMap<String, ChapterPulseData>();
	/**
	 * Valid parsed comments and replies keyed by cloud id, so a repeated cloud id keeps only the
	 * last one parsed.
	 */
	private HashMap<String, Comment> comments = new HashMap<String, Comment>();

	/**
	 * Existing local comments keyed by cloud id, used to carry a known local id over to the parsed
	 * comment; set from outside before parsing.
	 */
	private HashMap<String, Comment> localCommentsByCloudId;
	private HashMap<String, UserProfile> userProfiles = new HashMap<String, UserProfile>();

	private String currentVolumeId;
	private String currentChapterFile;
	private String pulseString;
    private Comment currentComment;
    private Comment currentReply;
    /**
     * Replies of the current top-level comment, kept so their parent local id can be restamped
     * when the top-level comment ends.
     */
    private List<Comment> currentReplies = new ArrayList<Comment>();
	private boolean isSpoilerMode; //if the comments are requested with respect to spoilers or not

	private Map<String, Integer> chapterNumMap;
	
	protected SocialReadingResponseHandler(){}
	
	public SocialReadingResponseHandler(Map<String, Integer> chapterNumMap) {
		this.chapterNumMap = chapterNumMap;
	}
	
	public void setLocalComments(HashMap<String, Comment> comments) {
		this.localCommentsByCloudId = comments;
	}
	
	public HashMap<String, Comment> getLocalComments() {
		return localCommentsByCloudId;
	}
	
	public HashMap<String, Comment> getComments() {
		return comments;
	}
	
	public Map<String, UserProfile> getUserProfiles() {
		return userProfiles;
	}

	public Map<String, List<UserProfile>> getWhosReading() {
		return whosReadingList;
	}

	private boolean inComment;
	private boolean inReplies;
	private boolean inPopularity;
	private State state = State.None;
	/**
	 * Taken once at construction, so every ChapterPulseData created by one handler shares this
	 * timestamp.
	 */
	private long currentTime = System.currentTimeMillis();

	private ResponseBodyState responseBodyState = ResponseBodyState.None;

	//Whos reading and stats stuff
	private Map<String, VolumeSocialData> volumeSocialDataList = new HashMap<String, VolumeSocialData>();
	private Map<String, List<UserProfile>> whosReadingList = new HashMap<String, List<UserProfile>>();

	private UserProfile currentUserProfile;

	private double commentSortStat;

	/**
	 * Inside a Replies element the text belongs to the reply being parsed, otherwise to the
	 * top-level comment.
	 */
	private Comment getCurrent() {
		return inReplies ? currentReply : currentComment;
	}

	/**
	 * Each case reads the inherited characters text and routes it by the State chosen at the last
	 * start tag; State.None ignores the text.
	 */
	@Override
	protected void doCharacters(String string) {
		super.doCharacters(string);
		
		if (responseBodyState != ResponseBodyState.None) {
			currentFiller.doCharacters(characters.toString());
		} else {

			switch (state) {
				case InVolumeId: {
					// VolumeId and ChapterFileName appear both in comments and in chapter pulse
					// entries, so inComment decides which one receives the value.
					if (inComment) {
						getCurrent().setVolumeID(characters.toString());
					}
					else {
						currentVolumeId = characters.toString();
					}
					break;
				}
				case InChapterFileName: {
					if (inComment) {
						getCurrent().setChapterPath(characters.toString());
					}
					else {
						currentChapterFile = characters.toString();
					}
					break;
				}
				case InPulse: {
					pulseString = characters.toString();
					break;
				}
				case InLike: {
					// Likes and Dislikes are only applied inside a Popularity element.
					if (inPopularity) {
						getCurrent().setPublicLikes(Integer.valueOf(characters.toString()));
					}
					break;
				}
				case InDislike: {
					if (inPopularity) {
						getCurrent().setPublicDislikes(Integer.valueOf(characters.toString()));
					}
					break;
				}
				case InCommentId: {
					getCurrent().setCloudId(characters.toString());
					break;
				}
				case InParentId: {
					getCurrent().setParentCloudId(characters.toString());
					break;
				}
				case InThreadId: {
					getCurrent().setThreadID(characters.toString());
					break;
				}
				case InUserId: {
					// Author fields fill the profile created at the Author start tag, not the
					// comment; the profile is attached when Author ends.
					currentUserProfile.setUserId(characters.toString());
					break;
				}
				case InDisplayName: {
					currentUserProfile.setDisplayName(characters.toString());
					break;
				}
				case InAvatarURI: {
					currentUserProfile.setAvatarURI(characters.toString());
					break;
				}
				case InCreated: {
					getCurrent().setDateCreated(DateUtil.parseDateStringToLong(characters.toString()));
					break;
				}
				case InLastModified: {
					getCurrent().setLastModified(DateUtil.parseDateStringToLong(characters.toString()));
					break;
				}
				case InBody: {
					getCurrent().setText(characters.toString());
					break;
				}
				
				case InStartPercentage: {
					double value = Double.parseDouble(characters.toString());
					// A value above 1 is read as a percentage, so 45 becomes 0.45 while 0.45 stays
					// as is; exactly 1 is kept as a full fraction.
					if (value > 1) {
						value /= 100; //the value may come either as a fraction or as a percentage
					}
					getCurrent().setStartPercentage(value);
					break;
				}
				case InEndPercentage: {
					double value = Double.parseDouble(characters.toString());
					if (value > 1) {
						value /= 100;
					}
					getCurrent().setEndPercentage(value);
					break;
				}
				
				case InIsSpoiler: {
					getCurrent().setSpoiler(Boolean.parseBoolean(characters.toString()));
					break;
				}
				case InIsAnonymous: {
					getCurrent().setAnonymous(Boolean.parseBoolean(characters.toString()));
					break;
				}
				case InIsDeleted: {
					getCurrent().setDeleted(Boolean.parseBoolean(characters.toString()));
					break;
				}
				case InUserOpinion: {
					// "Like" maps to 1 and "Dislike" to -1; any other text, including an empty
					// opinion, leaves 0.
					int likeStatus = 0;
					String likeString = characters.toString();
					if (likeString.equals("Like")) {
						likeStatus = 1;
					}
					else if (likeString.equals("Dislike")) {
						likeStatus = -1;
					}
					getCurrent().setPrivateLikeStatus(likeStatus);
					
					//this status just came from the server, so the cloud copy matches it
					getCurrent().setCloudPrivateLikeStatus(likeStatus);
					break;
				}
				case InNumAdditionalReplies: {
					// Always applied to the top-level comment, even while parsing replies; each
					// valid reply also adds 1 in postProcessComment, so the total combines the
					// server's extra-reply count with the replies present in the response.
					currentComment.addTotalReplies(Integer.parseInt(characters.toString()));
					break;
				}
				case InVersion: {
					getCurrent().setVersion(characters.toString());
					break;
				}
				case InInitialVersion: {
					getCurrent().setInitialVersion(characters.toString());
					break;
				}
				case InStartPath: {
					getCurrent().setStartPath(characters.toString());
					break;
				}
				case InEndPath: {
					getCurrent().setEndPath(characters.toString());
					break;
				}
				case InStartChar: {
					getCurrent().setStartChar(Integer.parseInt(characters.toString()));
					break;
				}
				case InEndChar: {
					getCurrent().setEndChar(Integer.parseInt(characters.toString()));
					break;
				}
				case InCommentScope: {
					CommentScope commentScope = CommentScope.parseString(characters.toString());
					getCurrent().setCommentScope(commentScope);
					break;
				}
				case InSpanContent: {
					getCurrent().setSpanContent(characters.toString());
					break;
				}
			}
		}
	}

	private IResponseHandlerFiller currentFiller;

	/**
	 * The tag name is compared to each ResponseBodyState name; a match switches into forwarding
	 * mode and creates the filler for that section.
	 */
	@Override
	protected void doStartElement(String uri, String name, String qName, Attributes attrs) throws SAXException {
		super.doStartElement(uri, name, qName, attrs);
		ResponseBodyState[] values = ResponseBodyState.values();
		for (ResponseBodyState value : values) {
			if (name.equals(value.toString())) { //hack alert, the name of the enum matches the tag
				responseBodyState = value;
				currentFiller = getFillerForResponseBodyState(responseBodyState);
				break;
			}
		}

		if (responseBodyState != ResponseBodyState.None) {
			// The section's own opening tag is forwarded too, so the filler sees the whole
			// subtree.
			currentFiller.doStartElement(uri, name, qName, attrs);
		}
		else if (name.equals("Replies")) {
			inReplies = true;
		}
		else if (name.equals("Chapter")) {
			// Cleared at each Chapter so values from the previous chapter cannot pair with this
			// one's pulse.
			currentVolumeId = null;
			currentChapterFile = null;
			pulseString = null;
		}
		else if (name.equals("VolumeId")) {
			state = State.InVolumeId;
		}
		else if (name.equals("ChapterFileName")) {
			state = State.InChapterFileName;
		}
		else if (name.equals("Pulse")) {
			state = State.InPulse;
		}
		else if (name.equals("Likes")) {
			state = State.InLike;
		}
		else if (name.equals("Dislikes")) {
			state = State.InDislike;
		}
		else if (name.equals("Comment")) {
			inComment = true;
			// A top-level comment starts a fresh reply list; a reply takes the top-level comment's
			// current local id as parent, which may be replaced later when the top-level comment
			// ends.
			if (!inReplies) {
				currentComment = createComment(inReplies);
				currentReplies.clear();
			}
			else {
				currentReply = createComment(inReplies);
				currentReply.setParentLocalId(currentComment.getLocalId());
				currentReplies.add(currentReply);
			}
		}
		else if (name.equals("CommentId")) {
			state = State.InCommentId;
		}
		else if (name.equals("ParentId")) {
			state = State.InParentId;
		}
		else if (name.equals("ThreadId")) {
			state = State.InThreadId;
		}
		else if (name.equals("UserId")) {
			state = State.InUserId;
		}		
		else if (name.equals("DisplayName")) {
			state = State.InDisplayName;
		}
		else if (name.equals("AvatarURI")) {
			state = State.InAvatarURI;
		}
		else if (name.equals("StartPercentage")) {
			state = State.InStartPercentage;
		}
		else if (name.equals("EndPercentage")) {
			state = State.InEndPercentage;
		}
		else if (name.equals("Created")) {
			state = State.InCreated;
		}
		else if (name.equals("LastModified")) {
			state = State.InLastModified;
		}
		else if (name.equals("Popularity")) {
			inPopularity = true;
		}
		else if (name.equals("IsSpoiler")) {
			state = State.InIsSpoiler;
		}
		else if (name.equals("IsAnonymous")) {
			state = State.InIsAnonymous;
		}
		else if (name.equals("Body")) {
			state = State.InBody;
		}
		else if (name.equals("IsDeleted")) {
			state = State.InIsDeleted;
		}
		else if (name.equals("Author")) {
			// Each Author element starts a new profile, so fields never carry over between
			// authors.
			currentUserProfile = new UserProfile();
		}
		else if (name.equals("UserOpinion")) {
			state = State.InUserOpinion;
		}
		else if (name.equals("NumAdditionalReplies")) {
			state = State.InNumAdditionalReplies;
		}
		else if (name.equals("Version")) {
			state = State.InVersion;
		}
		else if (name.equals("InitialVersion")) {
			state = State.InInitialVersion;
		}
		else if (name.equals("StartPath")) {
			state = State.InStartPath;
		}
		else if (name.equals("EndPath")) {
			state = State.InEndPath;
		}
		else if (name.equals("StartChar")) {
			state = State.InStartChar;
		}
		else if (name.equals("EndChar")) {
			state = State.InEndChar;
		}
		else if (name.equals("CommentScope")) {
			state = State.InCommentScope;
		}
		else if (name.equals("SpanContent")) {
			state = State.InSpanContent;
		}
	}	

	/**
	 * Only the two section states get a filler; None leaves it null, which is fine because the
	 * filler is used only while the state is not None.
	 */
	private IResponseHandlerFiller getFillerForResponseBodyState(ResponseBodyState responseState) {
		IResponseHandlerFiller handler = null;

		switch (responseState) {
			case WhosReadingResponse:
				handler = new WhosReadingResponseFiller(whosReadingList, volumeSocialDataList);
				break;
			case SocialBookStatsResponse:
				handler = new SocialBookStatsResponseFiller(volumeSocialDataList);
				break;
		}

		return handler;
	}
	
	/**
	 * Starts with empty text so a comment without a Body element still has a non-null text.
	 */
	protected Comment createComment(boolean isReply) {
		Comment comment = new Comment();
		comment.setText("");
		return comment;
	}

	/**
	 * A reply increments the top-level total and moves its last reply date forward if this reply
	 * was created later. The chapter number comes from chapterNumMap, keyed by the save path of
	 * the volume's highest existing EPub level plus the comment's chapter path; a null map or
	 * missing key yields -1.
	 */
	protected void postProcessComment(Comment comment, boolean isReply, Comment topLevelComment) {
		if (isReply) {
			topLevelComment.addTotalReplies(1);
			if ( comment.getDateCreated() > topLevelComment.getLastReplyDate()) {
				topLevelComment.setLastReplyDate(comment.getDateCreated());
			}
		}
		
		//set chapternumber
		int highestEPubLevel = Application.getAppComponent().epubUtil().getHighestExistingEPubLevel(comment.getVolumeID());

		String chapterPathKey = Application.getAppComponent().epubUtil().getEPubSavePath(comment.getVolumeID(), highestEPubLevel) + comment.getChapterPath();
		Integer chapterNumber = null;
		if (chapterNumMap != null) {
			chapterNumber = chapterNumMap.get(chapterPathKey);
		}
		comment.setChapterNumber(chapterNumber == null? -1 : chapterNumber.intValue());
	}

	protected boolean isCommentValid(Comment comment, boolean isReply) {
		return comment.isValid();
	}

	/**
	 * When the section's closing tag matches, the filler receives it here and the state returns to
	 * None, so the check below does not forward it a second time.
	 */
	@Override
	protected void doEndElement(String uri, String name, String qName) throws SAXException {
		super.doEndElement(uri, name, qName);
		
		ResponseBodyState[] values = ResponseBodyState.values();
		for (ResponseBodyState value : values) {
			if (name.equals(value.toString())) {
				currentFiller.doEndElement(uri, name, qName);
				responseBodyState = ResponseBodyState.None;
				break;
			}
		}
		
		if (responseBodyState != ResponseBodyState.None) {
			currentFiller.doEndElement(uri, name, qName);
		}
		else {
			if (name.equals("Replies")) {
				inReplies = false;
			}		
			else if (name.equals("Comment")) {
				// The top-level Comment ends after its Replies element closed, so inReplies is
				// false here and getCurrent returns the top-level comment; inside Replies it
				// returns the reply.
				inComment = false;
				Comment comment = getCurrent();
				updateLocalFields(comment);
	        	if (comment != null && isCommentValid(comment, inReplies)) {
	        		comments.put(comment.getCloudId(), comment);

					Comment localComment = localCommentsByCloudId.get(comment.getCloudId());
					// A local comment with a non-empty local id gives that id to the parsed
					// comment, and for a top-level comment every reply collected so far is
					// restamped with it as parent.
					if (localComment != null && !TextUtils.isEmpty(localComment.getLocalId())) {
						comment.setLocalId(localComment.getLocalId());
						if (!inReplies) {
							for (Comment reply : currentReplies) {
								reply.setParentLocalId(comment.getLocalId());
							}
						}
					}
					postProcessComment(comment, inReplies, currentComment);
				}
	        	else {
	        		Log.w(getClass().getSimpleName(), "comment is not valid");
	        	}
			}
			else if (name.equals("Popularity")) {
				inPopularity = false;
			}
			else if (name.equals("Author")) {
				// An invalid profile is dropped; valid ones are attached to the current comment
				// and stored by user id, a later profile with the same id replacing the earlier
				// one.
				if (currentUserProfile != null && currentUserProfile.isValid()) {
					getCurrent().setUserProfile(currentUserProfile);
					userProfiles.put(currentUserProfile.getUserId(), currentUserProfile);
				}
			}
			else if (isSocialReadingDataValid(currentVolumeId, currentChapterFile)) {
				if (name.equals("PulseData")) {
					ChapterPulseData currentPulseData = getOrCreateCurrentChapterPulseData();
					currentPulseData.setPulse(pulseString);
				}
			}
			// Resetting on every end tag stops later text outside an element from being written
			// into the last field.
			state = State.None;
		}
	}

	/**
	 * Comments parsed from the server are marked as already sent, including their private like
	 * status.
	 */
	protected void updateLocalFields(Comment comment) {
		comment.setSentToServer(true);
		comment.setPrivateLikeSentToServer(true);
	}

	private ChapterPulseData getOrCreateCurrentChapterPulseData() {
		// Plain concatenation, so volume "A" with file "Bc" and volume "AB" with file "c" share
		// one key.
		String key = currentVolumeId + currentChapterFile;
		ChapterPulseData chapterData = chapterPulseData.get(key);
		if (chapterData == null) {
			chapterData = new ChapterPulseData(currentVolumeId, currentChapterFile, currentTime);
			chapterPulseData.put(key, chapterData);
		}
		return chapterData;
	}

	private boolean isSocialReadingDataValid(String volumeId, String chapterFile) {
		return (chapterFile != null && volumeId != null);
	}

	/**
	 * Returns the live values view of the pulse map, not a copy.
	 */
	@Override
	public Collection<ChapterPulseData> getResult() {
		return chapterPulseData.values();
	}
	
	public void setCommentSortStat(double commentSortStat) {
		this.commentSortStat = commentSortStat;
	}
	
	public void setSpoilerMode(boolean isSpoilerMode) {
		this.isSpoilerMode = isSpoilerMode;
	}
	
	//Parsing States
    private enum State {
        None,
        InVolumeId,
        InChapterFileName,
        InPulse,
        InLike,
        InDislike,
        InCommentId,
        InParentId,
        InThreadId,
        InUserId,
        InDisplayName,
        InAvatarURI,
        InCreated,
        InLastModified,
        InBody,
        InStartPercentage,
        InEndPercentage,
        InIsSpoiler,
        InIsAnonymous,
        InIsDeleted,
        InUserOpinion,
		InNumAdditionalReplies,
		InVersion,
		InInitialVersion,
		InCommentScope,
		InStartPath,
		InEndPath,
		InStartChar,
		InEndChar,
		InSpanContent
    }

    private enum ResponseBodyState {
		None,
		WhosReadingResponse,
		SocialBookStatsResponse,
	}

	public Map<String, VolumeSocialData> getVolumeSocialDataList() {
		return volumeSocialDataList;
	}
}
