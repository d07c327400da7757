package com.ralvotra.android.testing;

import com.ralvotra.android.rest.RequestModel.AddStudentRequest;
import com.ralvotra.android.rest.RequestModel.AddTermRequestModel;
import com.ralvotra.android.rest.RequestModel.BoardJoinedRequestModel;
import com.ralvotra.android.rest.RequestModel.CategoryDto;
import com.ralvotra.android.rest.RequestModel.LinkUnlinkRequest;
import com.ralvotra.android.rest.RestServiceFactory;
import com.ralvotra.android.rest.model.BoardModel;
import com.ralvotra.android.rest.model.CategoryTerm;
import com.ralvotra.android.rest.model.TermModel;
import com.ralvotra.android.rest.services.ApiService;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

/** Name-list students and grade terms as the signed-in board owner makes them through the app's REST client. */
public final class Grades {

    private Grades() {
    }

    /** Ravi's class, which Asha (a member) joined, with Asha (linked to her account) and Meera on its name list. */
    public static final class Algebra {
        public BoardModel board;
        public int ashaEntry;
        public int meeraEntry;
    }

    /** Registers Ravi (a professor) and Asha, makes the class as Ravi and joins it as Asha; Ravi is signed in again. */
    public static Algebra classWithStudents(BackendRule server) throws Exception {
        Steps.register(server, "ravi", 1);
        int asha = Steps.register(server, "asha", 2);
        Steps.logIn("ravi");
        Algebra algebra = new Algebra();
        algebra.board = Boards.create(server, "Algebra I", false);
        Steps.logIn("asha");
        RestServiceFactory.createService().joinBoard(new BoardJoinedRequestModel(algebra.board.getId(), asha)).execute();
        Steps.logIn("ravi");
        algebra.ashaEntry = student(algebra.board.getId(), "Asha Rao", "S1", asha);
        algebra.meeraEntry = student(algebra.board.getId(), "Meera Nair", "S2", 0);
        return algebra;
    }

    /** Adds a student to the board's name list, linked to the member (0: to nobody); returns the entry's id. */
    public static int student(int boardId, String name, String studentId, int memberId) throws IOException {
        ApiService api = RestServiceFactory.createService();
        int entry = api.addStudentNameList(new AddStudentRequest(boardId, name, studentId)).execute().body().data.getId();
        if (memberId != 0) api.linkUnlink(entry, new LinkUnlinkRequest(memberId)).execute();
        return entry;
    }

    /** Adds a term of this year with one grading category (weightage 100); returns the term. */
    public static TermModel term(int boardId, String title, String category) throws IOException {
        ApiService api = RestServiceFactory.createService();
        CategoryDto dto = new CategoryDto();
        for (CategoryTerm c : api.getCategoryList().execute().body().data) {
            if (c.getName().equals(category)) dto.setCategoryId(c.getId());
        }
        dto.setWeightage(100);
        AddTermRequestModel term = new AddTermRequestModel();
        term.setBoardId(boardId);
        term.setTermTitle(title);
        term.setYear(api.termListYear().execute().body().data.get(1));
        term.setCategoryDtoList(Collections.singletonList(dto));
        List<TermModel> terms = api.createTerm(term).execute().body().data;
        return terms.get(terms.size() - 1);
    }
}
