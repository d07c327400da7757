package com.ralvotra.android.testing;

import com.ralvotra.android.rest.RequestModel.CreateBoardRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.utils.TempStorage;
import java.io.IOException;

/** Boards as the signed-in user makes them through the app's REST client (CreateClass's request). */
public final class Boards {

    private Boards() {
    }

    /** A class of the signed-in user in the first category, grade 9 mathematics. */
    public static BoardModel create(BackendRule server, String name, boolean isPrivate) throws IOException {
        int grade = server.backend.boards.grades.get(8).get("id").getAsInt();
        int subject = server.backend.boards.subjects.get(0).get("id").getAsInt();
        return RestServiceFactory.createService().createBoard(new CreateBoardRequest(name, TempStorage.getUserId(), isPrivate,
                grade, subject, "About " + name, false, 0)).execute().body().data;
    }

    /** The board as the signed-in user sees it now. */
    public static BoardModel get(int boardId) throws IOException {
        return RestServiceFactory.createService().getBoardDetail(boardId).execute().body().data;
    }
}
